/*
 * Staff list. It has ViewListActivity request viewstaff, turns each item into a GetStaff in reply
 * order, and shows the list through StaffAdapter once loading ends.
 */
package com.example.pramila.socityapp3;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewStaff extends ViewListActivity {
    ArrayList<GetStaff> staff = new ArrayList<GetStaff>();

    @Override
    String type() {
        return "viewstaff";
    }

    @Override
    void add(JSONObject item) throws JSONException {
        staff.add(new GetStaff(item.getString("Empname"), item.getString("Empmobile"), item.getString("Empoccupation"),
                item.getString("Empemail"), item.getString("EmpID"), item.getString("Empaddress")));
    }

    @Override
    RecyclerView.Adapter adapter() {
        return new StaffAdapter(getApplicationContext(), staff);
    }
}
