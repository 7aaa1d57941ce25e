/*
 * Handles a tap on a system-list row. It takes the item from the row tag, records it as
 * adapter.currentItem, and shows the dialog from SystemOperationMenu.createDialog built with the
 * static SystemAdapter.app.
 */
package com.developer.apphub.taskkillerapp.adapter;

import android.view.View;

import com.developer.apphub.taskkillerapp.RunningAppItem;
import com.developer.apphub.taskkillerapp.adapter.SystemAdapters.SystemAdapter;
import com.developer.apphub.taskkillerapp.adapter.SystemAdapters.SystemViewHolder;
import com.developer.apphub.taskkillerapp.operations.SystemOperationMenu;

class SystemLayoutClickListener implements View.OnClickListener {

    private final SystemAdapter adapter;
    private final SystemViewHolder holder;

    SystemLayoutClickListener(SystemAdapter adapter, SystemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {

        // The row tag is refreshed at every bind, so the menu is for the item now displayed.
        adapter.currentItem = (RunningAppItem) holder.rowLayout.getTag();
        SystemOperationMenu.createDialog(
                SystemAdapter.app, adapter.currentItem).show();
    }
}
