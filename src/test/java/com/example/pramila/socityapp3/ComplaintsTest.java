/*
 * End-to-end tests of complaints against the in-process SocietyApiServer. complain() fills and
 * submits the RegisterComplaint form and returns the date text that screen shows. The first test
 * registers two complaints, finds them in the list and opens the second. The second test checks
 * that both validation errors post nothing and open nothing.
 */
package com.example.pramila.socityapp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import societyapi.SocietyApiServer;

/** Register a complaint, list them, open one. */
public class ComplaintsTest extends SocietyTestBase {
    /**
     * concern is a spinner position: position 0 is refused with "Select the person!", and position
     * 5 later shows as electrician on the detail screen.
     */
    static String complain(int concern, String description) {
        Activity screen = open(RegisterComplaint.class);
        ((Spinner) screen.findViewById(R.id.spConcernTo)).setSelection(concern);
        // Runs queued main-thread work, such as the spinner's selection callback, before the form
        // is filled and submitted.
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, R.id.edDescComp, description);
        click(screen, R.id.btnRegComplain);
        // Read after the click, so it returns the date the screen displays for the complaint just
        // sent; the list and detail assertions compare against it.
        return text(screen.findViewById(android.R.id.content), R.id.txtdatetime);
    }

    @Test
    public void registeredComplaintsAreListedAndOpen() {
        // Set directly instead of logging in; the list later expects this flat on both complaints.
        LoginActivity.loggedInFlatNo = "B-201";
        String firstDate = complain(4, "Kitchen tap leaks");
        assertEquals("Complaint registered successfully", ShadowToast.getTextOfLatestToast());
        // A successful submit starts UserAreaActivity, and next() takes that intent so later
        // checks do not see it.
        next(UserAreaActivity.class);
        String secondDate = complain(5, "Stair light is out");
        next(UserAreaActivity.class);

        RecyclerView list = (RecyclerView) open(ViewComplaints.class).findViewById(R.id.recyclerView);
        // Complaints from other tests may already be stored, so the two new ones are taken from
        // the last two positions rather than 0 and 1.
        int last = list.getAdapter().getItemCount() - 1;
        View first = list.findViewHolderForAdapterPosition(last - 1).itemView;
        View second = list.findViewHolderForAdapterPosition(last).itemView;
        assertEquals("Date: " + firstDate, text(first, R.id.txtDateTime));
        assertEquals("Complaint: Kitchen tap leaks", text(first, R.id.txtDesc));
        assertEquals("Flat Number: B-201", text(first, R.id.txtFlatNum));
        assertEquals("Date: " + secondDate, text(second, R.id.txtDateTime));
        assertEquals("Complaint: Stair light is out", text(second, R.id.txtDesc));

        second.findViewById(R.id.txtDateTime).performClick();
        Activity detail = next(DetailComplaints.class);
        View content = detail.findViewById(android.R.id.content);
        // Assumes IDs count from 1 in list order, so position last shows ID last + 1; for example,
        // with five stored complaints, position 4 shows ID 5.
        assertEquals("Complaint ID is: " + (last + 1), text(content, R.id.txtComplaintsID));
        assertEquals("Concern To: electrician", text(content, R.id.txtConcernTo));
        assertEquals("Complaint is: Stair light is out", text(content, R.id.txtDescription));
        assertEquals("Flat Number: B-201", text(content, R.id.txtFlatNo));
        assertEquals("Dated On: " + secondDate, text(content, R.id.txtDate));
    }

    @Test
    public void complaintNeedsAPersonAndAText() {
        // Count taken before and compared at the end, proving neither rejected form reached the
        // server.
        int stored = SocietyApiServer.complaints.length();
        complain(0, "Nobody picked");
        assertEquals("Select the person!", ShadowToast.getTextOfLatestToast());
        complain(1, "");
        assertEquals("Please write your complain", ShadowToast.getTextOfLatestToast());
        // Neither rejected submit may start a screen.
        assertNull(nextStarted());
        assertEquals(stored, SocietyApiServer.complaints.length());
    }
}
