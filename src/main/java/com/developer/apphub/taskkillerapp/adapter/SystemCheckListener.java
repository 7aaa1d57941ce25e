/*
 * Keeps an item's selected flag and the adapter's checkedItems in step with a row's checkbox. Each
 * change takes the item from the checkbox tag, stores the new state on the item, adds or removes
 * the item in checkedItems, and hands the list to SystemServices.setSelectedApps.
 * SystemAdapter.getView restores ticks while this listener is still attached, so it also runs for
 * those changes.
 */
package com.developer.apphub.taskkillerapp.adapter;

import android.widget.CompoundButton;

import com.developer.apphub.taskkillerapp.RunningAppItem;
import com.developer.apphub.taskkillerapp.SystemServices;
import com.developer.apphub.taskkillerapp.adapter.SystemAdapters.SystemAdapter;
import com.developer.apphub.taskkillerapp.adapter.SystemAdapters.SystemViewHolder;

 class SystemCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SystemAdapter adapter;
    /**
     * Used only in the printed message; once the row is recycled it no longer matches the item
     * shown.
     */
    private final int position;
    private final SystemViewHolder holder;

    SystemCheckListener(SystemAdapter adapter, int position, SystemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        System.out.println("checkd..." + position);

        adapter.currentItem = (RunningAppItem) holder.checkBox.getTag();
        // Storing the state on the item is what lets getView restore the tick when the item
        // scrolls back into view.
        adapter.currentItem.setSelected(buttonView.isChecked());

        if (buttonView.isChecked()) {
            // Restoring the tick of a recycled row fires this too; the item is listed once.
            if (!adapter.checkedItems.contains(adapter.currentItem))
                adapter.checkedItems.add(adapter.currentItem);
            SystemServices.setSelectedApps(adapter.checkedItems);
        } else {
            // Removing an item that is not listed does nothing, so unticking at restore time is
            // harmless.
            adapter.checkedItems.remove(adapter.currentItem);
            SystemServices.setSelectedApps(adapter.checkedItems);
        }

    }
}
