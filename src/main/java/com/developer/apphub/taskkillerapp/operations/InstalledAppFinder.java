/*
 * Looks up installed applications by process name, using one snapshot of the installed list taken
 * when the finder is built.
 */
package com.developer.apphub.taskkillerapp.operations;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class InstalledAppFinder {

    private List<ApplicationInfo> apps;

    public InstalledAppFinder(Context context) {
        // GET_UNINSTALLED_PACKAGES also lists apps that were uninstalled but kept their data; apps
        // installed later are not seen by this instance.
        apps = context.getApplicationContext().getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
    }

    /**
     * A linear scan that returns the first match; a null name or no match returns null.
     */
    public ApplicationInfo findByProcessName(String str) {

        if (str != null) {
            for (ApplicationInfo app : apps) {
                if (str.equals(app.processName)) {
                    return app;
                }
            }
        }
        return null;
    }
}
