/*
 * Shows one row per RunningAppItem in the system list, in the same way as the client adapter, but
 * each item also carries its own selected flag. getView restores the tick from isSelected.
 * SystemCheckListener writes the flag back and keeps checkedItems, which goes to
 * SystemServices.setSelectedApps. The checkbox listener is attached only when a row is inflated
 * and finds its item through the checkbox tag, which is refreshed at every bind. ProcessStopHelper
 * reloads the list through the static app of the adapter made last.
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

import com.developer.apphub.taskkillerapp.R;
import com.developer.apphub.taskkillerapp.RunningAppItem;
import com.developer.apphub.taskkillerapp.SystemServices;

import java.util.ArrayList;
import java.util.List;

public class SystemAdapters {
	public static final class SystemAdapter extends BaseAdapter {
		private String currentName;
		private LayoutInflater inflater;
		/**
		 * Changed only by SystemCheckListener, which keeps each item at most once.
		 */
		List<RunningAppItem> checkedItems = new ArrayList<RunningAppItem>();
		RunningAppItem currentItem;
		private ArrayList<RunningAppItem> items;
		public static SystemServices app;
		public static PackageManager packageManager;
		public SystemAdapter(SystemServices context,
				ArrayList<RunningAppItem> results) {
			inflater = LayoutInflater.from(context);
			items = results;
			app = context;
			packageManager=context.getPackageManager();
			// A new list starts with nothing ticked.
			SystemServices.setSelectedApps(checkedItems);
		}
		public int getCount() {
			return items.size();
		}
		/**
		 * Returns the position itself, not the RunningAppItem.
		 */
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
		    System.out.println("getVieww cLLES...");
		    SystemViewHolder holder;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.activity_custom_adapter, null);
					holder = new SystemViewHolder();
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
			        	holder.rowLayout=(RelativeLayout)convertView.findViewById(R.id.clientApplication_layout);
					holder.spaceText = (TextView) convertView
							.findViewById(R.id.textView_custom_space);
					
					// Attached once for each inflated row. The position it is given is only the
					// first one this row showed, so the listener relies on the tag instead.
					holder.checkBox
					.setOnCheckedChangeListener(new SystemCheckListener(
							SystemAdapter.this, position, holder));
					convertView.setTag(holder);
					// This tag must be set before setChecked below, because setChecked can fire
					// the listener, and the listener reads this tag to find its item.
					holder.checkBox.setTag(items.get(position));
				} else {
					// a recycled row now shows another item
					((SystemViewHolder) convertView.getTag()).checkBox
							.setTag(items.get(position));
				}
	
				holder = (SystemViewHolder) convertView.getTag();
				// With the listener attached, this fires SystemCheckListener only when the tick
				// changes. It writes the same flag back and updates checkedItems. Example: a row
				// moves from a ticked item to an unticked one, and setChecked(false) removes the
				// new item from checkedItems, which does nothing because it is absent, so the old
				// item stays selected.
				holder.checkBox.setChecked((items.get(position).isSelected()));
					
				// Rewritten at every bind, so it holds the item bound last.
				currentItem = items.get(position);
				currentName = currentItem.getLabel();	
				String memory = currentItem.getMemoryText();
				holder.icon.setImageDrawable(currentItem.getApplicationInfo().loadIcon(packageManager));
				holder.stopButton.setImageDrawable(app.getResources().
						getDrawable(R.drawable.cross));
				holder.servicesText.setText(currentName);
				holder.spaceText.setText("                  ");
				holder.stopButton.setTag(currentItem);
				holder.memoryText.setText(memory);
				holder.rowLayout.setTag(currentItem);
				// The stop icon and row listeners are replaced at each bind. They read the tags
				// set just above.
				holder.stopButton.setOnClickListener(new SystemInfoListener(SystemAdapter.this,holder));
				holder.rowLayout.setOnClickListener(new SystemLayoutClickListener(SystemAdapter.this,holder));
				return convertView;
			}

		/**
		 * Reloads the system list of the most recently constructed adapter.
		 */
		public static final class ProcessStopHelper {
			/**
			 * Uses the static app of the adapter constructed last; app is still null if no adapter
			 * has been constructed.
			 */
			public static void loadProcesses() {
				app.loadApps();
			}
		}
		}
		static class SystemViewHolder {
			TextView servicesText;
			TextView memoryText;
			TextView spaceText;
			ImageView icon;
			ImageView stopButton;
			RelativeLayout rowLayout;
			CheckBox checkBox;

			private SystemViewHolder() {
			}
		}
}
