package com.developer.apphub.taskkillerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.developer.apphub.taskkillerapp.host.ShadowMemoryActivityManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/** Sets up the host's running processes, installed packages and memory for a test. */
class Device {

    private final List<RunningAppProcessInfo> processes = new ArrayList<>();
    private int icon = 0x7f990001;

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app itself, running as the host starts it. */
    Device self() {
        RunningAppProcessInfo info = new RunningAppProcessInfo(context().getPackageName(), 1, new String[]{context().getPackageName()});
        processes.add(info);
        return this;
    }

    /** Installs a package (its process named after it) and, with a pid above 0, runs it. */
    Device app(String pkg, String label, boolean system, int pid, int pssKb, boolean exported, String... activities) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.processName = pkg;
        ai.name = label;
        ai.nonLocalizedLabel = label;
        ai.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ai.icon = icon++;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = "1." + pid;
        pi.applicationInfo = ai;
        pi.activities = new ActivityInfo[activities.length];
        for (int i = 0; i < activities.length; i++) {
            ActivityInfo a = new ActivityInfo();
            a.packageName = pkg;
            a.name = activities[i];
            a.exported = exported || i > 0;
            a.applicationInfo = ai;
            pi.activities[i] = a;
        }
        ShadowPackageManager spm = shadowOf(context().getPackageManager());
        spm.installPackage(pi);
        spm.addDrawableResolution(pkg, ai.icon, new BitmapDrawable(context().getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        if (pid > 0) {
            processes.add(new RunningAppProcessInfo(pkg, pid, new String[]{pkg}));
            ShadowMemoryActivityManager.setTotalPss(pid, pssKb);
        }
        return this;
    }

    void apply() {
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }
}
