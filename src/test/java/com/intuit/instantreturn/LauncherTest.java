/*
 * Checks under Robolectric that the package's launch intent names SplashActivity, then starts that
 * activity with the same intent and expects the first text view of its layout to show the app
 * name.
 */
package com.intuit.instantreturn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.intuit.instantreturn.view.activity.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's launcher activity starts and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherActivityStartsWithItsLayout() {
        // The cast requires the manifest's application class to be InstantReturn; otherwise the
        // test fails with a ClassCastException before any assertion.
        InstantReturn app = (InstantReturn) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so its layout is inflated
        // before any view is read.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertTrue(content.getChildCount() > 0);
        // Follows a fixed path: the first child of the content frame, then that child's first
        // child, which must be a TextView. Any other view there fails the cast, not the assertion.
        TextView name = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(R.string.app_name), name.getText().toString());
    }
}
