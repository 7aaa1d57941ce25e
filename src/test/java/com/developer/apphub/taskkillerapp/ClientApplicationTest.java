/*
 * Robolectric tests for the user-app list screen. Each test stages a fake device through Device,
 * opens ClientApplication and waits for its background load. It then drives rows, the row menu,
 * the stop-icon dialog and the details screen, and checks the results through started intents,
 * toasts and the last killed package. Installs persist within a test while each Device.apply
 * replaces the running set, so a test stages the post-kill state before pressing kill to control
 * what the reload finds.
 */
package com.developer.apphub.taskkillerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClientApplicationTest {

    private ClientApplication open() {
        return Robolectric.buildActivity(ClientApplication.class).setup().get();
    }

    @Test
    public void listsRunningUserAppsSortedWithTheirMemory() throws Exception {
        // Apps are installed out of alphabetical order. The system app Phone and the app's own
        // process must both be left out, which leaves exactly three rows.
        new Device().self()
                .app("com.c", "Charlie", false, 13, 3584, "C")
                .app("com.a", "Alpha", false, 11, 2560, "A")
                .app("com.b", "Bravo", false, 12, 800, "B")
                .app("com.sys", "Phone", true, 14, 4096, "P")
                .apply();
        ClientApplication activity = open();
        ListView list = Device.list(activity, 3);
        // Memory is given in kB. 2560 / 1024 = 2.5 shows as 2.50MB, and 3584 gives 3.50MB. 800
        // stays below 1024, so it shows as 800.00KB.
        String[][] expected = {{"Alpha", "2.50MB"}, {"Bravo", "800.00KB"}, {"Charlie", "3.50MB"}};
        for (int i = 0; i < 3; i++) {
            View row = Device.row(list, i);
            assertEquals(expected[i][0], Device.text(row, R.id.textView_custom_services));
            assertEquals(expected[i][1], Device.text(row, R.id.textView_custom_memory));
            assertNotNull(((ImageView) row.findViewById(R.id.imageView_custom_image)).getDrawable());
        }
        // No dialog may be left showing once the list has loaded. The snapshot check below depends
        // on the host's ps -A listing a process named java, which the JVM running the tests is.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the running-process snapshot taken by the load
        assertNotNull(activity.processFilter.findEntry("java"));
    }

    @Test
    public void showsTheBlankLayoutWhenNoAppQualifies() throws Exception {
        // com.noui is installed and running but has no activities, and Phone is a system app, so
        // no row qualifies.
        new Device().self()
                .app("com.noui", "No UI", false, 11, 2048)
                .app("com.sys", "Phone", true, 12, 2048, "P")
                .apply();
        ClientApplication activity = open();
        // Waits until the list view is gone, meaning the blank layout has been put in place of the
        // list layout.
        Device.until(() -> activity.findViewById(R.id.listView_client_services) == null);
        assertNotNull(activity.findViewById(R.id.clientApplication_kill_process));
    }

    @Test
    public void keepsTicksAcrossRecycledRowsAndKillsTheTickedApps() throws Exception {
        new Device().app("com.a", "Alpha", false, 11, 2048, "A").app("com.b", "Bravo", false, 12, 2048, "B").apply();
        ClientApplication activity = open();
        ListView list = Device.list(activity, 2);
        View row = Device.row(list, 0);
        CheckBox box = row.findViewById(R.id.checkBox_custom_check);
        box.performClick();
        // Rebinding the same row view to position 1 must clear the tick, and rebinding it to 0
        // must restore it. This shows tick state is held per position, not in the recycled
        // CheckBox.
        list.getAdapter().getView(1, row, list);
        assertFalse(box.isChecked());
        list.getAdapter().getView(0, row, list);
        assertTrue(box.isChecked());
        // Alpha is gone once killed, so the reload lists Bravo alone
        new Device().app("com.b", "Bravo", false, 12, 2048, "B").apply();
        // The kill button kills the ticked package, which Device.killed reports. A reload follows,
        // after which only Bravo is listed.
        activity.findViewById(R.id.clientApplication_kill_process).performClick();
        assertEquals("com.a", Device.killed());
        Device.list(activity, 1);
    }

    @Test
    public void killWithNothingTickedAsksForASelection() throws Exception {
        new Device().app("com.a", "Alpha", false, 11, 2048, "A").apply();
        // a tick left on a list that was closed does not carry over to a new one
        ActivityController<ClientApplication> closed = Robolectric.buildActivity(ClientApplication.class).setup();
        Device.row(Device.list(closed.get(), 1), 0).findViewById(R.id.checkBox_custom_check).performClick();
        closed.pause().stop().destroy();
        ClientApplication activity = open();
        Device.list(activity, 1);
        activity.findViewById(R.id.clientApplication_kill_process).performClick();
        // This exact toast answers a kill with no ticked row. Device.killed stays null because no
        // kill was sent.
        assertEquals("select the process to kill", ShadowToast.getTextOfLatestToast());
        assertNull(Device.killed());

        // before the first load has finished there is nothing to kill
        Robolectric.buildActivity(ClientApplication.class).create().get().findViewById(R.id.clientApplication_kill_process).performClick();
        // That activity was only created, never started or resumed, and its kill click still must
        // not kill anything.
        assertNull(Device.killed());
    }

    @Test
    public void rowMenuKillsShowsDetailsAndUninstalls() throws Exception {
        new Device().app("com.a", "Alpha", false, 11, 2560, "A").apply();
        ClientApplication activity = open();
        ListView list = Device.list(activity, 1);

        // Menu items are picked by index: 1 switches to the app, 2 kills it, 3 opens
        // ClientDescription with the label in the abc extra, and 4 asks to uninstall. Index 0 is
        // not exercised.
        Device.menu(Device.row(list, 0), 2);
        assertEquals("com.a", Device.killed());

        Device.menu(Device.row(list, 0), 3);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClientDescription.class.getName(), details.getComponent().getClassName());
        assertEquals("Alpha", details.getStringExtra("abc"));

        Device.menu(Device.row(list, 0), 4);
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The uninstall intent is ACTION_DELETE with a package: URI built from the package name,
        // here package:com.a.
        assertEquals(Uri.parse("package:com.a"), uninstall.getData());

        // a tap on the list item opens the same menu
        shadowOf(list).performItemClick(0);
        assertEquals(5, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    @Test
    public void anItemTapWhileAReloadRunsActsOnTheShownRow() throws Exception {
        new Device().app("com.a", "Alpha", false, 11, 2048, "A").app("com.b", "Bravo", false, 12, 2048, "B").apply();
        ClientApplication activity = open();
        ListView list = Device.list(activity, 2);
        // Keeps the adapter the list shows now, so the wait below can tell when the reload has
        // replaced the field.
        Object shown = activity.processAdapter;
        new Device().app("com.b", "Bravo", false, 12, 2048, "B").apply();
        activity.loadProcesses();
        // processAdapter is replaced without the main looper running, so the list view still holds
        // the old adapter with Alpha at position 0. The tap must open Alpha's details, not Bravo's
        // from the newer data.
        Device.loaded(() -> activity.processAdapter != shown);
        list.performItemClick(Device.row(list, 0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("Alpha", shadowOf(activity).getNextStartedActivity().getStringExtra("abc"));
    }

    @Test
    public void switchToFollowsTheLaunchIntentFallbacks() throws Exception {
        // Alpha has a launcher entry, and Bravo's only activity is unexported. Charlie's first
        // activity is unexported but its second is exported, and Delta has two unexported
        // activities.
        new Device()
                .app("com.a", "Alpha", false, 11, 2048, "com.a.Main", "com.a.Other").launcher("com.a", "com.a.Main")
                .app("com.b", "Bravo", false, 12, 2048, "com.b.OnlyInternal")
                .app("com.c", "Charlie", false, 13, 2048, "com.c.FirstInternal", "com.c.Second")
                .app("com.d", "Delta", false, 14, 2048, "com.d.OneInternal", "com.d.TwoInternal")
                .apply();
        ClientApplication activity = open();
        ListView list = Device.list(activity, 4);
        // Expected starts are the launcher activity for Alpha, the lone unexported activity for
        // Bravo, and the first exported one for Charlie. Delta gets no start and the
        // switch-failure toast instead.
        String[] started = {"com.a.Main", "com.b.OnlyInternal", "com.c.Second"};
        for (int i = 0; i < 3; i++) {
            Device.menu(Device.row(list, i), 1);
            assertEquals(started[i], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        Device.menu(Device.row(list, 3), 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.message_switch_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopIconDialogKillsOrCancels() throws Exception {
        new Device().app("com.a", "Alpha", false, 11, 2048, "A").apply();
        ClientApplication activity = open();
        // The stop icon starts ClientDialog rather than killing at once. The intent it built is
        // then used to open that dialog.
        Device.row(Device.list(activity, 1), 0).findViewById(R.id.imageView_custom_stop).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClientDialog.class.getName(), intent.getComponent().getClassName());

        ClientDialog dialog = Robolectric.buildActivity(ClientDialog.class, intent).setup().get();
        assertEquals("Alpha", Device.text(dialog.getWindow().getDecorView(), R.id.textView_title_dialog));
        // The positive button kills the app named in the title. The negative button only finishes
        // the dialog, as the second instance shows.
        dialog.findViewById(R.id.button_positive_dialog).performClick();
        assertEquals("com.a", Device.killed());

        ClientDialog cancelled = Robolectric.buildActivity(ClientDialog.class, intent).setup().get();
        cancelled.findViewById(R.id.button_negative_dialog).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void appsWithADrawnIconOpenTheirDialogAndDetails() throws Exception {
        // A GradientDrawable icon is not a BitmapDrawable, yet both the dialog intent and the
        // details intent must still carry an Image extra.
        new Device().app("com.a", "Alpha", false, 11, 2048, "A").drawnIcon("com.a").apply();
        ClientApplication activity = open();
        View row = Device.row(Device.list(activity, 1), 0);
        row.findViewById(R.id.imageView_custom_stop).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity().getParcelableExtra("Image"));
        Device.menu(row, 3);
        assertNotNull(shadowOf(activity).getNextStartedActivity().getParcelableExtra("Image"));
    }

    @Test
    public void detailsShowTheAppAndForceStopOrUninstallIt() throws Exception {
        new Device().app("com.a", "Alpha", false, 11, 2560, "A").apply();
        ClientApplication activity = open();
        Device.menu(Device.row(Device.list(activity, 1), 0), 3);
        Intent intent = shadowOf(activity).getNextStartedActivity();

        ClientDescription details = Robolectric.buildActivity(ClientDescription.class, intent).setup().get();
        assertEquals("Alpha", Device.text(details.getWindow().getDecorView(), R.id.textView_description_titlename));
        // The details screen prints the memory with a leading space, unlike the list row.
        assertEquals(" 2.50MB", Device.text(details.getWindow().getDecorView(), R.id.textView_description_memorySize));
        assertNotNull(((ImageView) details.findViewById(R.id.imageView_description_icon)).getDrawable());

        details.findViewById(R.id.button_description_uninstall).performClick();
        Intent uninstall = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.a"), uninstall.getData());

        details.findViewById(R.id.button_description_forceStop).performClick();
        assertEquals("com.a", Device.killed());
        // still listed as running after the kill request: the screen says so and closes
        assertEquals("Memory occupied by process is released", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
    }
}
