/*
 * Checks each UserAreaActivity button against its screen. The two arrays pair by index, each click
 * must start exactly the listed class, and nextStarted() consumes each intent so the next check
 * sees only its own.
 */
package com.example.pramila.socityapp3;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

/** The user area opens every screen. */
public class UserAreaTest extends SocietyTestBase {
    @Test
    public void userAreaOpensEveryScreen() {
        Activity home = open(UserAreaActivity.class);
        // Both arrays must keep the same length and order, since index i pairs button i with
        // screen i.
        int[] buttons = {R.id.btnRegisterComplaint, R.id.btnViewComplaints, R.id.btnAddEvent, R.id.btnAddStaff, R.id.btnViewStaff};
        Class<?>[] screens = {RegisterComplaint.class, ViewComplaints.class, AddEventActivity.class, AddStaff.class, ViewStaff.class};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }
}
