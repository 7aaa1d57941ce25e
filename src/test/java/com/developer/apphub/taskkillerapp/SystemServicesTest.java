/*
 * Robolectric tests for the system-app list screen. Only running packages flagged as system are
 * listed, sorted by label with their memory. The tick, kill, menu, stop-icon dialog and details
 * paths are all checked, with SystemDescription adding the version and reloading the list after a
 * force stop. Device stages each running set before the action whose reload should see it.
 */
package com.developer.apphub.taskkillerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemServicesTest {

    private SystemServices open() {
        return Robolectric.buildActivity(SystemServices.class).setup().get();
    }

    @Test
    public void listsRunningSystemAppsSortedWithTheirMemory() throws Exception {
        // The user app Alpha and the app's own process are left out, leaving Phone and Settings
        // sorted by label.
        new Device().self()
                .app("com.sys.b", "Settings", true, 12, 800, "S")
                .app("com.sys.a", "Phone", true, 11, 2560, "P")
                .app("com.user", "Alpha", false, 13, 2048, "A")
                .apply();
        SystemServices activity = open();
        ListView list = Device.list(activity, 2);
        assertEquals("Phone", Device.text(Device.row(list, 0), R.id.textView_custom_services));
        // 2560 kB / 1024 gives 2.50MB, while 800 kB is under 1024 and stays in KB.
        assertEquals("2.50MB", Device.text(Device.row(list, 0), R.id.textView_custom_memory));
        assertEquals("Settings", Device.text(Device.row(list, 1), R.id.textView_custom_services));
        assertEquals("800.00KB", Device.text(Device.row(list, 1), R.id.textView_custom_memory));
        assertNotNull(activity.processFilter.findEntry("java"));
    }

    @Test
    public void showsTheBlankLayoutWithNoSystemApp() throws Exception {
        new Device().self().app("com.user", "Alpha", false, 13, 2048, "A").apply();
        SystemServices activity = open();
        // Only a user app runs besides the app itself, so the load finds nothing and the list view
        // is taken out for the blank layout.
        Device.until(() -> activity.findViewById(R.id.listView_client_services) == null);
        assertNotNull(activity.findViewById(R.id.clientApplication_kill_process));
    }

    @Test
    public void keepsTicksAcrossRecycledRowsAndKillsTheTickedApps() throws Exception {
        new Device().app("com.sys.a", "Phone", true, 11, 2048, "P").app("com.sys.b", "Settings", true, 12, 2048, "S").apply();
        // before the first load has finished there is nothing to kill
        Robolectric.buildActivity(SystemServices.class).create().get().findViewById(R.id.clientApplication_kill_process).performClick();
        // That activity was only created, so no load had finished when kill was pressed.
        assertNull(Device.killed());

        SystemServices activity = open();
        ListView list = Device.list(activity, 2);
        View row = Device.row(list, 0);
        CheckBox box = row.findViewById(R.id.checkBox_custom_check);
        box.performClick();
        list.getAdapter().getView(1, row, list);
        // Rebinding the row view to position 1 clears the tick, and rebinding it to 0 brings it
        // back, so ticks follow positions, not recycled views.
        assertEquals(false, box.isChecked());
        list.getAdapter().getView(0, row, list);
        assertTrue(box.isChecked());
        // unticked, Phone is no longer to be killed
        box.performClick();
        activity.findViewById(R.id.clientApplication_kill_process).performClick();
        // After the untick no package is killed. The next click ticks Phone again for the real
        // kill.
        assertNull(Device.killed());
        box.performClick();

        // Settings alone is made the running set before the kill, so the reload that follows lists
        // one row.
        new Device().app("com.sys.b", "Settings", true, 12, 2048, "S").apply();
        activity.findViewById(R.id.clientApplication_kill_process).performClick();
        assertEquals("com.sys.a", Device.killed());
        Device.list(activity, 1);

        // No tick survives the reload, so a second kill asks for a selection.
        activity.findViewById(R.id.clientApplication_kill_process).performClick();
        assertEquals("select the process to kill", ShadowToast.getTextOfLatestToast());

        // a tick left on a list that was closed does not carry over to a new one
        ActivityController<SystemServices> closed = Robolectric.buildActivity(SystemServices.class).setup();
        Device.row(Device.list(closed.get(), 1), 0).findViewById(R.id.checkBox_custom_check).performClick();
        closed.pause().stop().destroy();
        SystemServices next = open();
        Device.list(next, 1);
        // This toast was already shown above, so it is cleared first to prove the new activity
        // shows it again.
        ShadowToast.reset();
        next.findViewById(R.id.clientApplication_kill_process).performClick();
        assertEquals("select the process to kill", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowMenuSwitchesKillsAndUninstalls() throws Exception {
        new Device().app("com.sys.a", "Phone", true, 11, 2048, "com.sys.a.Main").apply();
        SystemServices activity = open();
        ListView list = Device.list(activity, 1);

        // With no launcher entry registered, switching starts the package's exported activity
        // com.sys.a.Main.
        Device.menu(Device.row(list, 0), 1);
        assertEquals("com.sys.a.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Device.menu(Device.row(list, 0), 2);
        // Item 2 kills the package, and item 4 starts an ACTION_DELETE intent for
        // package:com.sys.a.
        assertEquals("com.sys.a", Device.killed());

        Device.menu(Device.row(list, 0), 4);
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.sys.a"), uninstall.getData());
    }

    @Test
    public void anItemTapWhileAReloadRunsActsOnTheShownRow() throws Exception {
        new Device().app("com.sys.a", "Phone", true, 11, 2048, "P").app("com.sys.b", "Settings", true, 12, 2048, "S").apply();
        SystemServices activity = open();
        ListView list = Device.list(activity, 2);
        // Keeps the shown adapter so the wait below can see the reload replace the field while the
        // main looper stays idle. The tap must still act on Phone, the row the list shows.
        Object shown = activity.adapter;
        new Device().app("com.sys.b", "Settings", true, 12, 2048, "S").apply();
        activity.loadApps();
        Device.loaded(() -> activity.adapter != shown);
        list.performItemClick(Device.row(list, 0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("Phone", shadowOf(activity).getNextStartedActivity().getStringExtra("abc"));
    }

    @Test
    public void stopIconDialogKillsOrCancels() throws Exception {
        new Device().app("com.sys.a", "Phone", true, 11, 2048, "P").apply();
        SystemServices activity = open();
        // The stop icon starts SystemDialog. Its intent is reused to build the dialog twice: once
        // for the positive button's kill and once for the negative button, which only finishes.
        Device.row(Device.list(activity, 1), 0).findViewById(R.id.imageView_custom_stop).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemDialog.class.getName(), intent.getComponent().getClassName());

        SystemDialog dialog = Robolectric.buildActivity(SystemDialog.class, intent).setup().get();
        assertEquals("Phone", Device.text(dialog.getWindow().getDecorView(), R.id.textView_title_dialog));
        dialog.findViewById(R.id.button_positive_dialog).performClick();
        assertEquals("com.sys.a", Device.killed());

        SystemDialog cancelled = Robolectric.buildActivity(SystemDialog.class, intent).setup().get();
        cancelled.findViewById(R.id.button_negative_dialog).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void appsWithADrawnIconOpenTheirDialogAndDetails() throws Exception {
        // A drawn GradientDrawable icon must not stop either the dialog intent or the details
        // intent from carrying an Image extra.
        new Device().app("com.sys.a", "Phone", true, 11, 2048, "P").drawnIcon("com.sys.a").apply();
        SystemServices activity = open();
        View row = Device.row(Device.list(activity, 1), 0);
        row.findViewById(R.id.imageView_custom_stop).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity().getParcelableExtra("Image"));
        Device.menu(row, 3);
        assertNotNull(shadowOf(activity).getNextStartedActivity().getParcelableExtra("Image"));
    }

    @Test
    public void detailsShowTheVersionAndForceStopReloadsForAnAppNoLongerListed() throws Exception {
        // Clock is installed with pid 0, so it is not running and the first list holds only Phone
        // and Settings.
        new Device().app("com.sys.a", "Phone", true, 11, 2560, "P").app("com.sys.b", "Settings", true, 12, 2048, "S")
                .app("com.sys.c", "Clock", true, 0, 0, "C").apply();
        SystemServices activity = open();
        ListView list = Device.list(activity, 2);
        Device.menu(Device.row(list, 0), 3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemDescription.class.getName(), intent.getComponent().getClassName());

        SystemDescription details = Robolectric.buildActivity(SystemDescription.class, intent).setup().get();
        // The title carries the version on a second line: 2.11, from pid 11.
        assertEquals("Phone\nversion 2.11", Device.text(details.getWindow().getDecorView(), R.id.textView_description_titlename));
        assertEquals(" 2.50MB", Device.text(details.getWindow().getDecorView(), R.id.textView_description_memorySize));

        // Phone stops and the list reloads without it; force stop then reloads the list again
        new Device().app("com.sys.b", "Settings", true, 12, 2048, "S").apply();
        activity.loadApps();
        Device.list(activity, 1);
        // Clock now runs as well, so the reload triggered by force stop must show two rows, even
        // though Phone was no longer listed.
        new Device().app("com.sys.b", "Settings", true, 12, 2048, "S").app("com.sys.c", "Clock", true, 13, 2048, "C").apply();
        details.findViewById(R.id.button_description_forceStop).performClick();
        assertEquals("com.sys.a", Device.killed());
        Device.list(activity, 2);

        details.findViewById(R.id.button_description_uninstall).performClick();
        // Uninstall still targets com.sys.a after the list changed under the details screen.
        assertEquals(Uri.parse("package:com.sys.a"), shadowOf(details).getNextStartedActivity().getData());
    }
}
