/*
 * Opens ClientDialog for the row whose stop icon was tapped. It reads the item from the icon's tag
 * and collects its label, memory text, process name and icon bitmap. It puts these in an Intent as
 * the extras "Name", "Size", "Image" and "Process", then starts that Intent from the static
 * CustomAdapter.app context.
 */
package com.developer.apphub.taskkillerapp.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.developer.apphub.taskkillerapp.ClientDialog;
import com.developer.apphub.taskkillerapp.RunningAppItem;
import com.developer.apphub.taskkillerapp.adapter.CustomAdapters.CustomAdapter;
import com.developer.apphub.taskkillerapp.adapter.CustomAdapters.CustomViewHolder;

class CustomInfoListener implements View.OnClickListener {

    private final CustomAdapter adapter;
    private final CustomViewHolder holder;

    CustomInfoListener(CustomAdapter adapter, CustomViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {

        // The tag is refreshed at every bind, so the dialog describes the item the row shows now.
        adapter.currentItem = (RunningAppItem) holder.stopButton.getTag();

        String dialogName = adapter.currentItem.getLabel();
        String dialogSize = adapter.currentItem.getMemoryText();
        String dialogProcess = adapter.currentItem.getProcessInfo().processName;

        Log.d("CustomAdpater", "name is :" + adapter.currentItem.getLabel());

        // The icon goes in as a Bitmap because Bitmap is Parcelable and can be an Intent extra,
        // which a Drawable cannot.
        Bitmap dialogImage = adapter.currentItem.getIconBitmap(CustomAdapter.packageManager);

        Intent dialogIntent = new Intent(CustomAdapter.app,
                ClientDialog.class);
        // These key strings are what ties this Intent to the screen it opens.
        dialogIntent.putExtra("Name", dialogName);
        dialogIntent.putExtra("Size", dialogSize);
        dialogIntent.putExtra("Image", dialogImage);
        dialogIntent.putExtra("Process", dialogProcess);
        CustomAdapter.app.startActivity(dialogIntent);
    }
}
