/*
 * Keeps the adapter's ticked list in step with a row's checkbox. On each change it takes the item
 * from the checkbox tag, adds it to or removes it from checkedItems, and hands the list to
 * ClientApplication.setSelectedItems. getView attaches it after the tick has been restored, so
 * only changes made by the user reach it.
 */
package com.developer.apphub.taskkillerapp.adapter;

import android.util.Log;
import android.widget.CompoundButton;

import com.developer.apphub.taskkillerapp.ClientApplication;
import com.developer.apphub.taskkillerapp.RunningAppItem;
import com.developer.apphub.taskkillerapp.adapter.CustomAdapters.CustomAdapter;
import com.developer.apphub.taskkillerapp.adapter.CustomAdapters.CustomViewHolder;

class CustomCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final CustomAdapter adapter;
    private final CustomViewHolder holder;

    CustomCheckListener(CustomAdapter adapter, CustomViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The tag is set in getView at every bind, so it names the item the recycled row shows
        // now.
        adapter.currentItem = (RunningAppItem) holder.checkBox.getTag();

        if (buttonView.isChecked()) {

            // No contains check is made; getView drops the listener while it restores the tick, so
            // restoring does not add the item a second time.
            adapter.checkedItems.add(adapter.currentItem);
            ClientApplication.setSelectedItems(adapter.checkedItems);

            Log.d("CustomAdpater", "count is " + adapter.checkedItems.size());
        } else {

            // ArrayList.remove(Object) takes out only the first matching element and does nothing
            // if there is none.
            adapter.checkedItems.remove(adapter.currentItem);
            ClientApplication.setSelectedItems(adapter.checkedItems);
        }

    }
}
