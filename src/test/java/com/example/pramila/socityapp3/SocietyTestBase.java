/*
 * Shared harness for the app's tests. The @Before step prepares the server, the AsyncTask executor
 * and the network state. The static helpers open screens, follow started intents, type into
 * fields, read text and click. Helpers that take an id cast the found view, so the id must name a
 * view of the expected kind.
 */
package com.example.pramila.socityapp3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import societyapi.SocietyApiServer;

/**
 * Brings the server stand-in up and runs each screen's AsyncTaskRunner inside setup(), on a
 * Wi-Fi-only tablet: no mobile radio, Wi-Fi connected.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SocietyTestBase {
    @Before
    public void startStandIn() throws IOException {
        SocietyApiServer.start();
        // The inline executor runs doInBackground on the calling thread instead of a thread pool.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // With no mobile network, the first test in LoginActivity.Connetion() is false, so the
        // Wi-Fi state alone decides.
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        wifi(NetworkInfo.State.CONNECTED);
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The detailed state is looked up by the same name as state, so CONNECTED maps to
     * DetailedState.CONNECTED; UNKNOWN has no detailed counterpart, and valueOf would throw
     * IllegalArgumentException.
     */
    static void wifi(NetworkInfo.State state) {
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    /**
     * Runs create, start and resume with a default intent before returning the activity.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens, as Android would, the screen the app started last, which must be {@code expected}. */
    static <T extends Activity> T next(Class<T> expected) {
        // The intent is consumed here, so a started screen can be followed only once. If nothing
        // was started, intent is null and the next line throws NullPointerException.
        Intent intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Reuses the app's own intent, so any extras it carries reach the new screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Removes and returns one intent from the application's record of started activities, or null
     * when none is left.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }
}
