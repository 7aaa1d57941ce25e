/*
 * Builds the fake device state the screen tests read. app() and self() install packages through
 * Robolectric's package manager and queue running processes in this instance, and apply()
 * publishes that queue to the activity manager. The static helpers wait for loads and drive rows
 * and menus. Installed packages and icon drawables stay for the whole test, but each apply()
 * replaces the running set with this instance's processes alone.
 */
package com.developer.apphub.taskkillerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.developer.apphub.taskkillerapp.host.ShadowMemoryActivityManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Sets up the host's running processes, installed packages and memory, and waits for loads. */
class Device {

    /**
     * A fresh Device starts with an empty list, which is how tests stop apps between loads.
     */
    private final List<RunningAppProcessInfo> processes = new ArrayList<>();
    /**
     * Icon resource id for the next app() call. Each call takes the current value and advances it,
     * so every package gets its own id within this instance.
     */
    private int icon = 0x7f990001;

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app itself, running. */
    Device self() {
        String pkg = context().getPackageName();
        // The app's own package runs as pid 1, with no memory recorded for it.
        processes.add(new RunningAppProcessInfo(pkg, 1, new String[]{pkg}));
        return this;
    }

    /**
     * Installs a package whose process is named after it, with these activities (exported unless
     * the name ends in "Internal"); with a pid above 0 it also runs, using pssKb of memory.
     */
    Device app(String pkg, String label, boolean system, int pid, int pssKb, String... activities) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = ai.processName = pkg;
        ai.nonLocalizedLabel = label;
        ai.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ai.icon = icon++;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        // The version follows the pid, so pid 11 gives 2.11, as the system details test expects.
        pi.versionName = "2." + pid;
        pi.applicationInfo = ai;
        pi.activities = new ActivityInfo[activities.length];
        for (int i = 0; i < activities.length; i++) {
            pi.activities[i] = new ActivityInfo();
            pi.activities[i].packageName = pkg;
            pi.activities[i].name = activities[i];
            pi.activities[i].exported = !activities[i].endsWith("Internal");
            pi.activities[i].applicationInfo = ai;
        }
        ShadowPackageManager spm = shadowOf(context().getPackageManager());
        spm.installPackage(pi);
        // Every package's icon resolves to a 4x4 bitmap drawable, so rows and details always have
        // a drawable to show.
        spm.addDrawableResolution(pkg, ai.icon, new BitmapDrawable(context().getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // A pid of 0 installs the package without running it, as with Clock in the system details
        // test.
        if (pid > 0) {
            processes.add(new RunningAppProcessInfo(pkg, pid, new String[]{pkg}));
            // pssKb is recorded for the pid with ShadowMemoryActivityManager. The tests expect
            // 2560 kB to show as 2.50MB.
            ShadowMemoryActivityManager.setTotalPss(pid, pssKb);
        }
        return this;
    }

    /** Gives the package installed last an icon that is drawn, not a bitmap (as adaptive and vector icons are). */
    Device drawnIcon(String pkg) {
        GradientDrawable shape = new GradientDrawable();
        shape.setSize(4, 4);
        // icon - 1 is the id taken by the latest app() call on this same Device, so this call must
        // be chained after that one.
        shadowOf(context().getPackageManager()).addDrawableResolution(pkg, icon - 1, shape);
        return this;
    }

    /** Gives the package a launcher entry for this activity. */
    Device launcher(String pkg, String activity) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = activity;
        // Registers the resolve result for exactly a MAIN plus LAUNCHER intent limited to this
        // package.
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), ri);
        return this;
    }

    /** Makes the listed processes the running ones. */
    Device apply() {
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        return this;
    }

    static String killed() {
        // Returns the package last passed to killBackgroundProcesses, or null when none was.
        return shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    /** Runs the main looper until the load thread has brought the condition about. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 200 rounds of 50 ms, about 10 seconds. Each round runs the posted main-looper
        // work before checking, and on timeout the test fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(50);
        }
        fail("the load did not finish");
    }

    /** The shown list once it holds count rows. */
    static ListView list(android.app.Activity activity, int count) throws InterruptedException {
        until(() -> {
            ListView list = activity.findViewById(R.id.listView_client_services);
            // The count must match exactly, so a list still showing an older result of another
            // size keeps the wait going.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return activity.findViewById(R.id.listView_client_services);
    }

    /** Waits, without running the main looper, until the load thread has finished. */
    static void loaded(BooleanSupplier finished) throws InterruptedException {
        // Unlike until, this returns quietly after the same 10 seconds or so, even if the
        // condition never held.
        for (int i = 0; i < 200 && !finished.getAsBoolean(); i++)
            Thread.sleep(50);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the row, checks the menu it shows, and picks item which. */
    static void menu(View row, int which) {
        row.findViewById(R.id.clientApplication_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the title and the five items before clicking, so a wrong dialog fails here
        // instead of being acted on.
        assertEquals("Operation", shadowOf(dialog).getTitle().toString());
        assertEquals(5, shadowOf(dialog).getItems().length);
        shadowOf(dialog).clickOnItem(which);
    }

    /** Binds row i of the list as the list does. */
    static View row(ListView list, int i) {
        // A null convertView makes the adapter build a new row view on each call.
        return list.getAdapter().getView(i, null, list);
    }
}
