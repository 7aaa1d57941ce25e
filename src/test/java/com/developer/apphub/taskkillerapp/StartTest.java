/*
 * Robolectric tests for the splash and home screens. The splash asks for the background-kill
 * permission only when it is missing, and opens MainActivity either way. The home screen sets up a
 * custom coloured action bar and an ad view, and opens the user-app and system-app lists from two
 * buttons.
 */
package com.developer.apphub.taskkillerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashAsksForTheKillPermissionWhenNotGrantedThenOpensHome() throws Exception {
        Activity asking = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Arrays.asList(shadowOf(asking).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.KILL_BACKGROUND_PROCESSES));

        // Granting the permission on the application context makes a second splash skip the
        // request, so getLastRequestedPermission stays null.
        shadowOf(Device.context()).grantPermissions(Manifest.permission.KILL_BACKGROUND_PROCESSES);
        Activity granted = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());

        // Waits 3300 ms of real time and then runs the main looper. After that, both splashes must
        // have started MainActivity and be finishing.
        Thread.sleep(3300);
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity splash : new Activity[]{asking, granted}) {
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void homeShowsTheColouredBarAndOpensBothLists() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActionBar bar = home.getActionBar();
        assertEquals("Kill Apps", ((TextView) bar.getCustomView().findViewById(R.id.action_bar_title)).getText().toString());
        assertEquals(Gravity.CENTER, ((ActionBar.LayoutParams) bar.getCustomView().getLayoutParams()).gravity);
        // Finds the framework's action_bar_container view and reads its private mBackground field
        // by reflection to get the bar colour.
        Object container = home.getWindow().getDecorView().findViewById(
                Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
        assertEquals(0xffb6fe14, ((ColorDrawable) ReflectionHelpers.getField(container, "mBackground")).getColor());
        // the options menu turned off the home icon and the up arrow that the base bar set
        assertEquals(0, bar.getDisplayOptions() & (ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME));
        // The ad slot must be an AdView from Google Mobile Ads.
        assertTrue(home.findViewById(R.id.adView) instanceof AdView);

        home.findViewById(R.id.userapp).performClick();
        assertEquals(ClientApplication.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.systemapp).performClick();
        assertEquals(SystemServices.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
