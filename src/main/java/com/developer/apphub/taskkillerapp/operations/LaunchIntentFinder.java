/*
 * Picks a fallback activity to open for an installed package. It asks the package manager for the
 * package's activities and builds an explicit MAIN intent for the first one marked exported.
 */
package com.developer.apphub.taskkillerapp.operations;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Finds an activity to open for a package that has no launcher entry.
 */
public class LaunchIntentFinder {

    /**
     * Returns an explicit MAIN intent for the package's first exported activity, or null when it
     * exports none.
     */
    public static Intent findLaunchIntent(String packageName, PackageManager packageManager)
            throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        // A package that declares no activities leaves this array null, and then the method
        // returns null.
        if (packageInfo.activities != null) {
            for (ActivityInfo activity : packageInfo.activities) {
                if (activity.exported) {
                    return new Intent(Intent.ACTION_MAIN).setClassName(packageName, activity.name);
                }
            }
        }
        return null;
    }
}
