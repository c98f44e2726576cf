/*
 * Tests the staff screens. add() fills every AddStaff field and submits, deriving email and
 * address from the name. The first test adds two staff on one screen, finds them at the end of the
 * list and opens the second. The second test checks that a short phone number is refused without
 * storing anything.
 */
package com.example.pramila.socityapp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import societyapi.SocietyApiServer;

/** Add staff, list them, open one. */
public class StaffTest extends SocietyTestBase {
    static void add(Activity screen, String name, String occupation, String phone) {
        type(screen, R.id.edEmpName, name);
        type(screen, R.id.edEmpOccupation, occupation);
        type(screen, R.id.edEmpEmail, name.toLowerCase() + "@society.example");
        type(screen, R.id.edEmpPswd, "staff-pass");
        type(screen, R.id.edEmpAddress, name + " house, gate 2");
        type(screen, R.id.edEmpPhone, phone);
        click(screen, R.id.btnAddStaff);
    }

    @Test
    public void addedStaffAreListedAndOpen() {
        Activity screen = open(AddStaff.class);
        add(screen, "Ramesh", "guard", "9000000001");
        assertEquals("Staff added successfully.......Add new Staff", ShadowToast.getTextOfLatestToast());
        // A successful add empties the name field, so the same screen is reused for the second
        // member without reopening.
        assertEquals("", text(screen.findViewById(android.R.id.content), R.id.edEmpName));
        add(screen, "Suresh", "plumber", "9000000002");

        RecyclerView list = (RecyclerView) open(ViewStaff.class).findViewById(R.id.recyclerView);
        // Staff from other tests may already be stored, so the two new entries are taken from the
        // last two positions.
        int last = list.getAdapter().getItemCount() - 1;
        View first = list.findViewHolderForAdapterPosition(last - 1).itemView;
        View second = list.findViewHolderForAdapterPosition(last).itemView;
        assertEquals(" Name: Ramesh", text(first, R.id.txtEmpname));
        assertEquals(" Mobile: 9000000001", text(first, R.id.txtEmpmob));
        assertEquals(" Occupation: guard", text(first, R.id.txtEmpOccupation));
        assertEquals(" Name: Suresh", text(second, R.id.txtEmpname));

        // Clicking the name text of a row must open StaffDetail for that row.
        second.findViewById(R.id.txtEmpname).performClick();
        View detail = next(StaffDetail.class).findViewById(android.R.id.content);
        // Labels are compared character for character, including the leading space.
        assertEquals(" name: : Suresh", text(detail, R.id.txtEname));
        assertEquals(" phone number: : 9000000002", text(detail, R.id.txtEmob));
        assertEquals(" occupation: plumber", text(detail, R.id.txtEocc));
        assertEquals("Address: Suresh house, gate 2", text(detail, R.id.txtEAddress));
        assertEquals("Email: suresh@society.example", text(detail, R.id.txtEemail));
    }

    @Test
    public void staffPhoneMustHaveTenDigits() {
        // Count taken before and compared at the end, proving the refused staff member was not
        // stored.
        int stored = SocietyApiServer.staff.length();
        add(open(AddStaff.class), "Mahesh", "sweeper", "12345");
        assertEquals("Please enter a valid mobile number!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertEquals(stored, SocietyApiServer.staff.length());
    }
}
