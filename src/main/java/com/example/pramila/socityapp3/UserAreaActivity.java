/*
 * Home screen after login. Each of five buttons opens one screen through open(), which gives the
 * button a listener that starts the given class from this activity.
 */
package com.example.pramila.socityapp3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class UserAreaActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_area);
        open(R.id.btnRegisterComplaint, RegisterComplaint.class);
        open(R.id.btnViewComplaints, ViewComplaints.class);
        open(R.id.btnAddEvent, AddEventActivity.class);
        open(R.id.btnAddStaff, AddStaff.class);
        open(R.id.btnViewStaff, ViewStaff.class);
    }

    /**
     * The screen parameter is final so the anonymous listener can capture it. If buttonId is not
     * in activity_user_area, findViewById returns null and setOnClickListener throws.
     */
    void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserAreaActivity.this, screen));
            }
        });
    }
}
