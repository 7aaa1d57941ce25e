/*
 * Wraps one running process and fills in its package details lazily, caching each in a field once
 * found. fetchApplicationInfo must come first: loadPackageInfo skips until applicationInfo exists.
 * getPackageName, getLabel and getIconBitmap dereference applicationInfo, and getLaunchIntent
 * dereferences packageInfo. Items sort by label, while the selection flag and memory text are
 * plain state set by callers.
 */
package com.developer.apphub.taskkillerapp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.developer.apphub.taskkillerapp.operations.InstalledAppFinder;
import com.developer.apphub.taskkillerapp.operations.LaunchIntentFinder;
import com.developer.apphub.taskkillerapp.operations.ProcessFilter;

public class RunningAppItem implements Comparable{

	private ProcessFilter.Entry cacheEntry;
	private ApplicationInfo applicationInfo;
	private ActivityManager.RunningAppProcessInfo processInfo;
	private String label;
	private Intent launchIntent;
	private boolean selected;
	private PackageManager packageManager;
	private PackageInfo packageInfo;
	private String memoryText;
	
	
	
	public String getMemoryText() {
		return memoryText;
	}

	public void setMemoryText(String memoryText) {
		this.memoryText = memoryText;
	}

	/**
	 * Only the process info and the application context's PackageManager are kept; every other
	 * detail starts null until a load method fills it.
	 */
	public RunningAppItem(Context context, ActivityManager.RunningAppProcessInfo processInfo){
		cacheEntry = null;
		applicationInfo = null;
		packageInfo = null;
		label = null;
		memoryText = null;
		launchIntent = null;
		this.processInfo = processInfo;
		packageManager = context.getApplicationContext().getPackageManager();


    }

    public ApplicationInfo getApplicationInfo(){
        return applicationInfo;
    }

    public ActivityManager.RunningAppProcessInfo getProcessInfo(){
        return processInfo;
    }

	/**
	 * The lookup runs only while applicationInfo is null, so a null result is retried on the next
	 * call but a found one is reused.
	 */
	public ApplicationInfo fetchApplicationInfo(InstalledAppFinder infoProvider){
		System.out.println("fetchApplicationInfo called.."+processInfo.processName);
		if(applicationInfo == null)
			applicationInfo = infoProvider.findByProcessName(processInfo.processName);
		if(applicationInfo==null)
		{
			System.out.println("app info is nullllllll");
		}
		return applicationInfo;
	}

	public void loadPackageInfo(){
		if(packageInfo == null && applicationInfo != null)
			packageInfo = ClientDescription.getPackageInfoSafe(packageManager, applicationInfo.packageName);
	}

	public void loadCacheEntry(ProcessFilter pf){
		if(cacheEntry == null)
			cacheEntry = pf.findEntry(processInfo.processName);
	}

	/**
	 * Returns true only when the process, application and package info are all present and the
	 * package lists at least one activity. An empty activities array gives false, and a true
	 * result ensures every branch of getLaunchIntent has the data it reads.
	 */
	public boolean hasLaunchableActivity(){
		return processInfo != null && applicationInfo != null && packageInfo != null && packageInfo.activities != null && packageInfo.activities.length > 0;
	}

	public String getPackageName(){
		return applicationInfo.packageName;
	}

	/**
	 * Tries three sources in order: the package manager's launch intent (copied with cloneFilter),
	 * a main-action intent when exactly one activity exists, then LaunchIntentFinder. Each
	 * non-null result carries the brought-to-front flag and is cached, while null is retried next
	 * time.
	 */
	public Intent getLaunchIntent() throws PackageManager.NameNotFoundException{
		if(launchIntent != null)
			return launchIntent;
		launchIntent = packageManager.getLaunchIntentForPackage(packageInfo.packageName);
		if(launchIntent != null){
			launchIntent = launchIntent.cloneFilter();
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		}else if(packageInfo.activities.length == 1){
			launchIntent = new Intent(Intent.ACTION_MAIN);
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			launchIntent.setClassName(packageInfo.packageName, packageInfo.activities[0].name);
		}else{
			launchIntent = LaunchIntentFinder.findLaunchIntent(packageInfo.packageName, packageManager);
			if(launchIntent != null)
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		}
		return launchIntent;
	}

	/**
	 * The app's icon drawn into a bitmap of its own size, whatever kind of drawable it is (adaptive
	 * and vector icons are not bitmaps).
	 */
	public Bitmap getIconBitmap(PackageManager pm){
		Drawable icon = applicationInfo.loadIcon(pm);
		Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		icon.draw(new Canvas(bitmap));
		return bitmap;
	}

	public String getLabel(){
		if(applicationInfo==null)
		{
			System.out.println("app info is nullllllll");
		}
		// The label is loaded once from applicationInfo and cached, so applicationInfo must be
		// loaded before the first call.
		if(label == null)
			label = applicationInfo.loadLabel(packageManager).toString();
		return label;
	}

	/**
	 * Anything that is not a RunningAppItem compares as -1. Otherwise labels are compared
	 * case-sensitively, so "Zoom" sorts before "app".
	 */
	public int compareTo(Object another){
		if(another instanceof RunningAppItem==false || another==null)
			return -1;
		return getLabel().compareTo(((RunningAppItem) another).getLabel());
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
