/*
 * Builds the system operation dialog for one item and attaches a SystemClickListener. The static
 * intent and versionName hold values written by that listener.
 */
package com.developer.apphub.taskkillerapp.operations;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.developer.apphub.taskkillerapp.R;
import com.developer.apphub.taskkillerapp.RunningAppItem;
import com.developer.apphub.taskkillerapp.SystemServices;

public class SystemOperationMenu {

    public static Intent intent;
    public static String versionName;

    public static Dialog createDialog(SystemServices application, RunningAppItem task) {
        return new AlertDialog.Builder(application)
                .setTitle(R.string.operation)
                .setItems(R.array.menu_task_operation, new SystemClickListener(application, task))
                .create();
    }
}
