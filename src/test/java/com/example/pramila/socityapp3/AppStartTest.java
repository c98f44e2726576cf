/*
 * Start-up smoke test. It resolves the launcher intent from the app's manifest, runs that activity
 * through Robolectric's full lifecycle, prints its title and visible text to stdout, and asserts
 * that the launcher is LoginActivity.
 */
package com.example.pramila.socityapp3;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start: `mvn -q test -Dtest=AppStartTest` opens the launcher activity and prints its screen. */
public class AppStartTest extends SocietyTestBase {
    @Test
    public void launcherOpensLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loads whatever class the manifest names as launcher, so the assertion below checks the
        // manifest rather than an assumed class.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Screen: " + screen.getSimpleName() + ", title: " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
        assertTrue(activity instanceof LoginActivity);
    }

    /**
     * Depth-first walk over the view tree. Every TextView, including EditText and Button since
     * they are subclasses, prints its class and text; when the text is empty it prints the hint in
     * brackets instead, for example an empty password field.
     */
    static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (TextUtils.isEmpty(text.getText()) ? "[" + text.getHint() + "]" : text.getText()));
        }
    }
}
