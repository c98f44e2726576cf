/*
 * Complaint list. It tells ViewListActivity to request viewcomplaints, turns each returned item
 * into a MyData in reply order, and wraps the list in a CustomAdapter once loading ends.
 */
package com.example.pramila.socityapp3;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewComplaints extends ViewListActivity {
    ArrayList<MyData> mydata = new ArrayList<MyData>();

    @Override
    String type() {
        return "viewcomplaints";
    }

    @Override
    void add(JSONObject item) throws JSONException {
        mydata.add(new MyData(item.getString("Date"), item.getString("Description"), item.getString("Flat_No"),
                item.getString("Concern_To"), item.getString("Complaint_ID")));
    }

    @Override
    RecyclerView.Adapter adapter() {
        return new CustomAdapter(getApplicationContext(), mydata);
    }
}
