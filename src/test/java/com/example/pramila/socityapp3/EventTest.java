/*
 * Tests the add-event screen. fill() opens AddEventActivity and types every field, with the venue
 * chosen by the caller. The first test answers the gallery pick with a real 8x8 red PNG through a
 * faked activity result, then checks the fields and the image the server stored. The second test
 * checks that an empty venue is refused without posting.
 */
package com.example.pramila.socityapp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.OutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import societyapi.SocietyApiServer;

/** Add an event. */
public class EventTest extends SocietyTestBase {
    static AddEventActivity fill(String venue) {
        AddEventActivity screen = open(AddEventActivity.class);
        type(screen, R.id.edHostedBy, "Residents committee");
        type(screen, R.id.edVenue, venue);
        type(screen, R.id.edDateTime, "31-12-2026 20:00");
        type(screen, R.id.edShortDesc, "New year party");
        return screen;
    }

    @Test
    public void eventWithPickedImageIsAdded() throws Exception {
        // The stored event's FlatNo is expected to equal this value.
        LoginActivity.loggedInFlatNo = "C-301";
        AddEventActivity screen = fill("Club house");
        click(screen, R.id.btnUpload);
        // The upload button must start a gallery pick that expects a result; keeping its intent
        // lets the test answer that same request.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "party.png");
        // Creates a media entry and writes an 8x8 red PNG into it, so the screen reads real image
        // bytes from the picked URI.
        Uri picked = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (OutputStream out = screen.getContentResolver().openOutputStream(picked)) {
            Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the picked URI as the gallery would, before submit is clicked.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        click(screen, R.id.btnSubmitEvent);

        assertEquals("Event Added successfully...", ShadowToast.getTextOfLatestToast());
        next(UserAreaActivity.class);
        // The newest stored event is the one this test just added.
        JSONObject event = SocietyApiServer.events.getJSONObject(SocietyApiServer.events.length() - 1);
        assertEquals("C-301", event.getString("FlatNo"));
        assertEquals("31-12-2026 20:00", event.getString("DateTime"));
        assertEquals("Club house", event.getString("Venue"));
        // The Image field carries Base64 text; it is decoded back to bytes and then to a bitmap to
        // sample its centre pixel.
        byte[] jpeg = Base64.decode(event.getString("Image"), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int middle = sent.getPixel(sent.getWidth() / 2, sent.getHeight() / 2);
        // Loose bounds accept any colour close to red; pure red (255, 0, 0) passes with red above
        // 200 and blue below 60.
        assertTrue("the picked photo is sent", Color.red(middle) > 200 && Color.blue(middle) < 60);
    }

    @Test
    public void eventNeedsAVenue() {
        // Count taken before and compared at the end, proving the refused event was not stored.
        int stored = SocietyApiServer.events.length();
        click(fill(""), R.id.btnSubmitEvent);
        assertEquals("Please enter venue of event", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertEquals(stored, SocietyApiServer.events.length());
    }
}
