/*
 * Builds the operation dialog for one running app item and wires its entries to an
 * OperationClickListener. The static intent and versionName are scratch values that the listener
 * writes and reads.
 */
package com.developer.apphub.taskkillerapp.operations;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.developer.apphub.taskkillerapp.ClientApplication;
import com.developer.apphub.taskkillerapp.R;
import com.developer.apphub.taskkillerapp.RunningAppItem;

public class OperationMenu {

    public static Intent intent;
    public static String versionName;

    public static Dialog createDialog(ClientApplication application, RunningAppItem task) {
        return new AlertDialog.Builder(application)
                .setTitle(R.string.operation)
                .setItems(R.array.menu_task_operation, new OperationClickListener(application, task))
                .create();
    }
}
