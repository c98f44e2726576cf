/*
 * Shows one staff member's name, mobile, occupation, address and email, each behind a label, read
 * from the intent extras StaffAdapter puts when a name is tapped.
 */
package com.example.pramila.socityapp3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class StaffDetail extends AppCompatActivity {
    TextView txtEname,txtEmob,txtEmail,txtEocc,txtEAddress,txtEid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_detail);
        txtEname=(TextView)findViewById(R.id.txtEname);
        txtEmob=(TextView)findViewById(R.id.txtEmob);
        txtEocc=(TextView)findViewById(R.id.txtEocc);
        txtEid=(TextView)findViewById(R.id.txtEID);
        txtEmail=(TextView)findViewById(R.id.txtEemail);
        txtEAddress=(TextView)findViewById(R.id.txtEAddress);
        // The extras keys must match the ones StaffAdapter puts. A missing key gives null, which
        // the concatenations below show as "null".
        Intent i=getIntent();
        String name=i.getExtras().getString("Empname");
        String mob=i.getExtras().getString("Empmobile");
        String occupation=i.getExtras().getString("Empoccupation");
        String address=i.getExtras().getString("Empaddress");
        String email=i.getExtras().getString("Empemail");
        txtEname.setText(" name: : "+name);
        txtEmob.setText(" phone number: : "+mob);
        txtEocc.setText(" occupation: "+occupation);
        txtEAddress.setText("Address: "+address);
        txtEmail.setText("Email: "+email);
    }
}
