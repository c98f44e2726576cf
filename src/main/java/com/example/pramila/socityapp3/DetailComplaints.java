/*
 * Shows one complaint's details. It reads the date, description, flat number, concerned party and
 * complaint ID from string extras under the keys CustomAdapter sets, and writes each one with a
 * label into its TextView.
 */
package com.example.pramila.socityapp3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class DetailComplaints extends AppCompatActivity {
String FlatNo,ComplaintID,ConcernTo,Date,Description;
    TextView txtFlatNo,txtDetailComp,txtConcernTo,txtDate,txtComplaintsID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_complaints);
        txtFlatNo=(TextView)findViewById(R.id.txtFlatNo);
        txtComplaintsID=(TextView)findViewById(R.id.txtComplaintsID);
        txtConcernTo=(TextView)findViewById(R.id.txtConcernTo);
        txtDetailComp=(TextView)findViewById(R.id.txtDescription);
        txtDate=(TextView)findViewById(R.id.txtDate);
        Intent i=getIntent();
        // getExtras() returns null when the intent carries no extras, so this screen depends on
        // the extras from the list. A missing key gives null, which string concatenation shows as
        // "null".
        Date=i.getExtras().getString("Date");
        Description=i.getExtras().getString("Description");
        FlatNo=i.getExtras().getString("Flat_No");
        ConcernTo=i.getExtras().getString("Concern_To");
        ComplaintID=i.getExtras().getString("Complaint_ID");
        txtDetailComp.setText("Complaint is: "+Description);
        txtDate.setText("Dated On: "+Date);
        txtComplaintsID.setText("Complaint ID is: "+ComplaintID);
        txtConcernTo.setText("Concern To: "+ConcernTo);
        txtFlatNo.setText("Flat Number: "+FlatNo);
    }
}
