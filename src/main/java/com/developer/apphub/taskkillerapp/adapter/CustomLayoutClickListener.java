/*
 * Handles a tap on a whole row of the client list. It takes the item from the row's tag, records
 * it in adapter.currentItem, and shows the dialog that OperationMenu.createDialog builds for that
 * item with the static CustomAdapter.app context.
 */
package com.developer.apphub.taskkillerapp.adapter;

import android.util.Log;
import android.view.View;

import com.developer.apphub.taskkillerapp.RunningAppItem;
import com.developer.apphub.taskkillerapp.adapter.CustomAdapters.CustomAdapter;
import com.developer.apphub.taskkillerapp.adapter.CustomAdapters.CustomViewHolder;
import com.developer.apphub.taskkillerapp.operations.OperationMenu;

class CustomLayoutClickListener implements View.OnClickListener {
                                                
                private final CustomAdapter adapter;
        private final CustomViewHolder holder;

        CustomLayoutClickListener(CustomAdapter adapter, CustomViewHolder holder) {
                this.adapter = adapter;
                this.holder = holder;
        }
        
        public void onClick(View v) {
    
                // The tag, not a saved position, identifies the item, so a recycled row acts on
                // the item it now displays.
                adapter.currentItem = (RunningAppItem) holder.rowLayout.getTag();

                Log.d("CustomAdpater", ""+adapter.currentItem.getMemoryText());
                OperationMenu.createDialog(
                CustomAdapter.app, adapter.currentItem).show();
        }

}
