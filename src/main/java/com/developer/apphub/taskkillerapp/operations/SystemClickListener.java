/*
 * Handles the chosen entry of the system operation dialog for one running app item. It mirrors the
 * client listener but targets SystemServices, SystemDescription and the loadApps reload. Its
 * results are stored in SystemOperationMenu's static intent and versionName fields.
 */
package com.developer.apphub.taskkillerapp.operations;

import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.developer.apphub.taskkillerapp.R;
import com.developer.apphub.taskkillerapp.RunningAppItem;
import com.developer.apphub.taskkillerapp.SystemDescription;
import com.developer.apphub.taskkillerapp.SystemServices;
import com.developer.apphub.taskkillerapp.adapter.SystemAdapters;

import java.util.List;

final class SystemClickListener implements DialogInterface.OnClickListener {

    /**
     * Provides the context, the activity manager and loadApps for the list refresh.
     */
    final SystemServices application;
    final RunningAppItem task;

    SystemClickListener(SystemServices application, RunningAppItem task) {
        this.application = application;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped entry's index in menu_task_operation; only indices 1 through 4 do
        // anything.
        switch (which) {

            // Switch to the selected app
            case 1:
                // Items from this app's own package are not switched to.
                if (!task.getPackageName().equals(application.getPackageName())) {
                    try {
                        SystemOperationMenu.intent = task.getLaunchIntent();
                    } catch (PackageManager.NameNotFoundException e) {
                        SystemOperationMenu.intent = null;
                        e.printStackTrace();
                    }
                    // A null intent, left by a NameNotFoundException or returned as null, produces
                    // the switch-failure toast and stops the case.
                    if (SystemOperationMenu.intent == null) {
                        Toast.makeText(application, R.string.message_switch_fail, Toast.LENGTH_LONG).show();
                        break;
                    }
                    // Launch failures such as no matching activity are shown as a toast with the
                    // exception message.
                    try {
                        application.startActivity(SystemOperationMenu.intent);
                    } catch (Exception e) {
                        Toast.makeText(application, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                break;

            // Kill the app's background processes
            case 2:
                application.activityManager.killBackgroundProcesses(task.getPackageName());
                // The running processes are listed again after the kill; every entry matching the
                // item's process name is logged and shows a toast.
                List<ActivityManager.RunningAppProcessInfo> check = application.activityManager.getRunningAppProcesses();

                for (int i = 0; i < check.size(); i++) {

                    if (check.get(i).processName.equals(task.getProcessInfo().processName)) {

                        Log.d("SystemOperations", task.getProcessInfo().processName + " is running");
                        Toast.makeText(application, "Memory occupied by process is released", Toast.LENGTH_LONG).show();
                    }

                }
                // The app list is reloaded only when the item is not this app's own package.
                if (!task.getPackageName().equals(application.getPackageName())) {
                    application.loadApps();
                }
                break;

            // Show the app's details
            case 3:
                Intent postintent = new Intent(application, SystemDescription.class);

                String processName = task.getProcessInfo().processName;
                String label = task.getLabel();
                String size = task.getMemoryText();

                // The icon is loaded through SystemAdapter's static PackageManager.
                Bitmap bitmap = task.getIconBitmap(SystemAdapters.SystemAdapter.packageManager);

                try {
                    // The process name serves as the package name; when it matches no package,
                    // versionName is null and the extra carries null.
                    SystemOperationMenu.versionName = application.getApplicationContext().getPackageManager().getPackageInfo(task.getProcessInfo().processName, 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    SystemOperationMenu.versionName = null;
                    e.printStackTrace();
                }

                // These keyed extras are the only way the item's size, icon, process name, label
                // and version reach SystemDescription.
                postintent.putExtra("Size", size);

                postintent.putExtra("Image", bitmap);

                postintent.putExtra("Process", processName);

                postintent.putExtra("abc", label);

                postintent.putExtra("VersionName", SystemOperationMenu.versionName);

                application.startActivity(postintent);
                break;

            // Uninstall the app
            case 4:

                // ACTION_DELETE with a package URI opens the system uninstall prompt for that
                // package.
                Uri packageURI = Uri.fromParts("package", task.getPackageName(), null);
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                try {
                    application.startActivity(uninstallIntent);
                } catch (Exception e) {
                    Toast.makeText(application, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;

        }
    }
}
