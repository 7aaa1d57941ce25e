/*
 * Opens SystemDialog for the system row whose stop icon was tapped. It takes the item from the
 * icon's tag, gathers its label, memory text, process name and icon bitmap, and puts them in the
 * "Name", "Size", "Image" and "Process" extras. It starts the Intent from the static
 * SystemAdapter.app, so it uses whichever context the newest SystemAdapter received.
 */
package com.developer.apphub.taskkillerapp.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.developer.apphub.taskkillerapp.RunningAppItem;
import com.developer.apphub.taskkillerapp.SystemDialog;
import com.developer.apphub.taskkillerapp.adapter.SystemAdapters.SystemAdapter;
import com.developer.apphub.taskkillerapp.adapter.SystemAdapters.SystemViewHolder;

class SystemInfoListener implements View.OnClickListener {

    private final SystemAdapter adapter;
    private final SystemViewHolder holder;

    SystemInfoListener(SystemAdapter adapter, SystemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {

        // The tag is set again at each bind, so this is the item the row currently shows.
        adapter.currentItem = (RunningAppItem) holder.stopButton.getTag();
        String dialogName = adapter.currentItem.getLabel();
        String dialogSize = adapter.currentItem.getMemoryText();
        String dialogProcess = adapter.currentItem.getProcessInfo().processName;

        Log.d("CustomAdapter1", "name is :" + adapter.currentItem.getLabel());

        // Converted to a Bitmap because an Intent extra must be Parcelable, and a Drawable is not.
        Bitmap bmp = adapter.currentItem.getIconBitmap(SystemAdapter.packageManager);

        Intent dialogIntent = new Intent(SystemAdapter.app,
                SystemDialog.class);
        dialogIntent.putExtra("Name", dialogName);
        dialogIntent.putExtra("Size", dialogSize);
        dialogIntent.putExtra("Image", bmp);
        dialogIntent.putExtra("Process", dialogProcess);
        SystemAdapter.app.startActivity(dialogIntent);
    }
}
