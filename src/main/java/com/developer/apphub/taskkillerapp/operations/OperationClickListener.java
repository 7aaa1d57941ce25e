/*
 * Carries out the operation picked in the dialog from OperationMenu on one running app item:
 * switching to it, killing its background processes, opening its details screen, or starting its
 * uninstall. Intermediate results go into OperationMenu's static intent and versionName fields, so
 * those fields keep whatever the last click wrote. Failures appear as toasts.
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

import com.developer.apphub.taskkillerapp.ClientApplication;
import com.developer.apphub.taskkillerapp.ClientDescription;
import com.developer.apphub.taskkillerapp.R;
import com.developer.apphub.taskkillerapp.RunningAppItem;
import com.developer.apphub.taskkillerapp.adapter.CustomAdapters;

import java.util.List;

final class OperationClickListener implements DialogInterface.OnClickListener {

    /**
     * Supplies the context for toasts and activity starts, the activity manager and the process
     * list reload.
     */
    final ClientApplication application;
    final RunningAppItem task;

    OperationClickListener(ClientApplication application, RunningAppItem task) {
        this.application = application;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the position of the tapped entry in menu_task_operation; positions 1 to 4 are
        // handled, and any other position, including 0, falls to default and does nothing.
        switch (which) {

            // Switch to the selected app
            case 1:
                // Switching is skipped entirely when the item belongs to this app's own package.
                if (!task.getPackageName().equals(application.getPackageName())) {
                    try {
                        OperationMenu.intent = task.getLaunchIntent();
                    } catch (PackageManager.NameNotFoundException e) {
                        OperationMenu.intent = null;
                        e.printStackTrace();
                    }
                    // A missing launch intent, whether from a failed lookup or a null return, ends
                    // the case with the switch-failure message.
                    if (OperationMenu.intent == null) {
                        Toast.makeText(application, R.string.message_switch_fail, Toast.LENGTH_LONG).show();
                        break;
                    }
                    // startActivity can throw, for example when no activity matches, and the
                    // exception message is then shown as a toast.
                    try {
                        application.startActivity(OperationMenu.intent);
                    } catch (Exception e) {
                        Toast.makeText(application, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                break;

            // Kill the app's background processes
            case 2:
                application.activityManager.killBackgroundProcesses(task.getPackageName());
                // After the kill, the live process list is scanned; each entry whose name still
                // equals the item's process name is logged and shows a toast.
                List<ActivityManager.RunningAppProcessInfo> check = application.activityManager.getRunningAppProcesses();

                for (int i = 0; i < check.size(); i++) {

                    if (check.get(i).processName.equals(task.getProcessInfo().processName)) {

                        Log.d("ClientOperations", task.getProcessInfo().processName + " is running");
                        Toast.makeText(application, "Memory occupied by application is released", Toast.LENGTH_LONG).show();
                    }

                }
                // Only items from other packages make loadProcesses refresh the list.
                if (!task.getPackageName().equals(application.getPackageName())) {
                    application.loadProcesses();
                }
                break;

            // Show the app's details
            case 3:
                Intent postintent = new Intent(application, ClientDescription.class);

                String processName = task.getProcessInfo().processName;
                String label = task.getLabel();
                String size = task.getMemoryText();

                // The icon is loaded through the adapter's static PackageManager.
                Bitmap bitmap = task.getIconBitmap(CustomAdapters.CustomAdapter.packageManager);

                try {
                    // The process name is used as the package name for this lookup; when no
                    // package has that name, the VersionName extra is sent as null.
                    OperationMenu.versionName = application.getApplicationContext().getPackageManager().getPackageInfo(task.getProcessInfo().processName, 0).versionName;
                    System.out.println("version name is :....." + OperationMenu.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    OperationMenu.versionName = null;
                    e.printStackTrace();
                }

                // The details screen gets the item's data only through these keyed extras, and the
                // bitmap travels as a Parcelable extra.
                postintent.putExtra("Size", size);

                postintent.putExtra("Image", bitmap);

                postintent.putExtra("Process", processName);

                postintent.putExtra("abc", label);

                postintent.putExtra("VersionName", OperationMenu.versionName);

                application.startActivity(postintent);
                break;

            // Uninstall the app
            case 4:

                // The package URI names the app to remove; ACTION_DELETE hands it to the system's
                // uninstall prompt instead of removing anything here.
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
