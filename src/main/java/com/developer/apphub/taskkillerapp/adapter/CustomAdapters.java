/*
 * Shows one row per RunningAppItem in the client list. getView inflates a row the first time and
 * reuses it after that. It keeps the row's child views in a CustomViewHolder stored as the row's
 * tag, fills in the label, memory text and icon, and tags the checkbox, stop icon and row with the
 * item. Listeners made at each bind read those tags back when tapped. Ticked items are kept in
 * checkedItems, and the listeners keep ClientApplication up to date with that list.
 */
package com.developer.apphub.taskkillerapp.adapter;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.developer.apphub.taskkillerapp.ClientApplication;
import com.developer.apphub.taskkillerapp.R;
import com.developer.apphub.taskkillerapp.RunningAppItem;

import java.util.ArrayList;

public class CustomAdapters {
	
	public static final class CustomAdapter extends BaseAdapter {

		/**
		 * Static and rewritten by every getView call, so it holds the label of the row bound last,
		 * not the row the user tapped.
		 */
		public static String currentName;
		private LayoutInflater inflater;
		/**
		 * Set by getView and again by each listener just before use, so it names whichever item
		 * was bound or tapped last.
		 */
		RunningAppItem currentItem;
		/**
		 * Contents change only through CustomCheckListener. contains() in getView decides each
		 * row's tick from this list.
		 */
		ArrayList<RunningAppItem> checkedItems = new ArrayList<RunningAppItem>();
		private ArrayList<RunningAppItem> items;
		/**
		 * Static: each new adapter replaces these values. The listeners use them to start
		 * activities and load icons.
		 */
		public static ClientApplication app;
		public static PackageManager packageManager;

		public CustomAdapter(ClientApplication context,
				ArrayList<RunningAppItem> results) {
			inflater = LayoutInflater.from(context);
			items = results;
			app = context;
			packageManager = context.getPackageManager();
			// A new list starts with nothing ticked.
			ClientApplication.setSelectedItems(checkedItems);
		}

		public int getCount() {
			return items.size();
		}

		/**
		 * Returns the position itself, not the RunningAppItem, so a caller that needs the item
		 * must index the list it passed in.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			CustomViewHolder holder;
			// A null convertView means there is no row to recycle. The view lookups are done once
			// here and kept in the holder, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_custom_adapter,
						null);
				holder = new CustomViewHolder();
				holder.servicesText = (TextView) convertView
						.findViewById(R.id.textView_custom_services);
				holder.memoryText = (TextView) convertView
						.findViewById(R.id.textView_custom_memory);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.imageView_custom_image);
				holder.stopButton = (ImageView) convertView
						.findViewById(R.id.imageView_custom_stop);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkBox_custom_check);
				holder.rowLayout = (RelativeLayout) convertView
						.findViewById(R.id.clientApplication_layout);
				holder.spaceText = (TextView) convertView
						.findViewById(R.id.textView_custom_space);
				convertView.setTag(holder);
			} else {
				holder = (CustomViewHolder) convertView.getTag();
			}
			// A recycled row may still show another item, so every field below is set again for
			// the item at this position.
			currentItem = items.get(position);
			convertView.setVisibility(View.VISIBLE);
			currentName = currentItem.getLabel();
			String memory = currentItem.getMemoryText();

			holder.icon.setImageDrawable(currentItem.getApplicationInfo().loadIcon(packageManager));
			holder.stopButton.setImageDrawable(app.getResources().
					getDrawable(R.drawable.cross));
			holder.servicesText.setText(currentName);
			holder.spaceText.setText("                  ");
			// The listeners find their item through these tags at tap time, so a recycled row acts
			// on the item it shows now.
			holder.stopButton.setTag(currentItem);
		    holder.checkBox.setTag(currentItem);
			holder.rowLayout.setTag(currentItem);
			holder.memoryText.setText(memory);

			// The tick shows whether this item is checked. The old listener is dropped first, so
			// restoring the tick is not taken for a tap.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(checkedItems.contains(currentItem));
			holder.checkBox
					.setOnCheckedChangeListener(new CustomCheckListener(
							CustomAdapter.this, holder));

			// A new listener is made at each bind. It reads the holder's tags when tapped, not at
			// creation.
			holder.stopButton.setOnClickListener(new CustomInfoListener(
					CustomAdapter.this, holder));

			holder.rowLayout.setOnClickListener(new CustomLayoutClickListener(
					CustomAdapter.this, holder));
			return convertView;
		}
	}

	static class CustomViewHolder {
		TextView servicesText;
		TextView memoryText;
		TextView spaceText;
		ImageView icon;
		ImageView stopButton;
		RelativeLayout rowLayout;
		CheckBox checkBox;

		private CustomViewHolder() {
		}
	}

}
