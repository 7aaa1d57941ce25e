package com.developer.apphub.taskkillerapp;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.developer.apphub.taskkillerapp.adapter.SystemAdapters.SystemAdapter;
import com.developer.apphub.taskkillerapp.operations.InstalledAppFinder;
import com.developer.apphub.taskkillerapp.operations.ProcessFilter;
import com.developer.apphub.taskkillerapp.operations.SystemOperationMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Activity to view the running processes of system applications
 *
 */
@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class SystemServices extends ActionBarBaseActivity implements OnClickListener
					,OnItemClickListener
{
	private ArrayList<RunningAppItem> apps=new ArrayList<RunningAppItem>();
	ProcessFilter processFilter=null;
	private InstalledAppFinder infoProvider=null;
	private PackageManager packageManager;
	private BroadcastReceiver loadFinishReceiver = new LoadFinishReceiver();
	boolean hasApps;
	InterstitialAd interstitialAd;
	SystemAdapter adapter; 
	Handler handler=new ServicesHandler(this);
	
	boolean appsLoaded;
	private ProgressDialog progressDialog;
	private Button killButton;
	public static ActivityManager activityManager=null;
	// Shared by all instances and replaced through setSelectedApps. The kill loop in onClick
	// removes entries from it, so the list handed in must support removal.
	private static List<RunningAppItem> selectedApps=new ArrayList<RunningAppItem>();
	 public static List<RunningAppProcessInfo> runningProcesses;
	
	/**Sets up the layout, the interstitial ad and the kill button
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("SystemServices", "onCeate is called....");
		setContentView(R.layout.activity_client_application);
		
		
		//to get the manager service of system
		activityManager=(ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
		
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.fullpageid));
		AdRequest adRequest=new AdRequest.Builder().a();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new ServicesAdListener(this));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
	    progressDialog.show();
		//find the kill button
		findKillButton();
		
		//listener for action performed to the kill button of the layout
		setKillButtonListener();
	}
	
	/**
	 *to get the list view of the Services list
	 */
	private ListView getListView() 
	{
		return ((ListView)findViewById(R.id.listView_client_services));
	}

	/**
	 * to load all the running applications in a separate thread
	 */
	public void loadApps() {
		 // Loads on a worker thread. The runnable broadcasts the load-finish action when done, and
		 // the receiver registered in onResume picks it up.
		 Thread loadThread = new Thread(new ServicesLoadRunnable(this));
		 loadThread.start();
	}
	
	/**called when system level configuration like orientation will be changed
	 * @param newConfig
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Registers the load receiver and reloads the running applications when the activity resumes
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Must be created before loadApps, because fetchRunningApps passes it to
		// fetchApplicationInfo for every system process.
		infoProvider = new InstalledAppFinder(this);
		
		// The action string must match the one ServicesLoadRunnable broadcasts. The receiver is
		// unregistered again in onStop.
		IntentFilter filter = new IntentFilter("com.girnar.KillApps.ACTION_LOADFINISH");
		registerReceiver(loadFinishReceiver, filter);
         
         loadApps();
	
	}/**Collects the running system applications that have a launchable activity, with their memory use
	 */
	public void fetchRunningApps() 
	{
		
		 packageManager = this.getPackageManager();
			
			runningProcesses = activityManager.getRunningAppProcesses();
	        
	        // Each load fills its own list and publishes it as apps when done, so loads that
	        // overlap don't mix.
	        ArrayList<RunningAppItem> apps=new ArrayList<RunningAppItem>();

			// Runs on the load thread. Only system apps that declare at least one activity end up
			// in the list.
			for(RunningAppProcessInfo info:runningProcesses){
				try {
					// The first package of the process decides whether it counts as a system app.
					// A package that cannot be found skips the whole process.
					PackageInfo currentPackageInfo = packageManager.getPackageInfo(info.pkgList[0], PackageManager.GET_ACTIVITIES);

					if(isSystemApp(currentPackageInfo)){
						RunningAppItem app = new RunningAppItem(this, info);
						app.fetchApplicationInfo(infoProvider);
						app.loadPackageInfo();
						app.loadCacheEntry(processFilter);

						// The map holds one pid, so myPids has length one and memory is queried
						// for this process only.
						Map<Integer, String> mapPidProcessName = new TreeMap<Integer, String>();
						mapPidProcessName.put(info.pid, info.processName);
						int myPids[] = new int[mapPidProcessName.keySet().size()];
						int i = 0;
						for (int pid : mapPidProcessName.keySet()) {
							myPids[i++] = pid;
							Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(myPids);
							for (Debug.MemoryInfo pidMemoryInfo : memInfo) {
								// Total PSS is in kilobytes. Values from 1024 up are shown in MB,
								// e.g. 2560 becomes "2.50MB".
								int memory=pidMemoryInfo.getTotalPss();
								if(memory>=1024)
								app.setMemoryText(String.format("%.2f", memory/1024.0f)+"MB");
								else
								app.setMemoryText(String.format("%.2f", ((float)memory))+"KB");
							}
						}

						if (app.hasLaunchableActivity()) {
							apps.add(app);
						}
					}
				}
				catch (NameNotFoundException e) {
					e.printStackTrace();
				}


			}

			this.apps=apps;
			if(apps.size()==0)
		{
			Message message=new Message();
			progressDialog.dismiss();
			
			handler.sendMessage(message);
			hasApps=false;
			appsLoaded=false;
		}
		else
		{
			
			progressDialog.dismiss();
			// Sorted by label through RunningAppItem.compareTo, so list positions follow the label
			// order.
			Collections.sort(apps);
			// Set before the message is sent, because ServicesHandler reads hasApps to pick the
			// layout.
			hasApps=true;
			Message message=new Message();
			handler.sendMessage(message);
			// Must exist before this method returns: the load-finish broadcast is sent right
			// after, and the receiver installs this adapter.
			adapter=new SystemAdapter(
					SystemServices.this, apps);
		}
	
	 
	}
	/**
	 * Checks the application info flags of a package
	 * @param packageInfo
	 * @return true if the package belongs to a system application
	 */
	private boolean isSystemApp(PackageInfo packageInfo) 
	    {
		return ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
		}

	    /**
	     * Kills the selected processes when the kill button is pressed
	     */
		@Override
		public void onClick(View v) {
			if(v==killButton){

				if(apps.size()==0)
					return;
				else
				{

					if(selectedApps.size()!=0)
					{

						// every handled entry is removed, so the head of the list is always the next one
						while (selectedApps.size() != 0) {

							RunningAppItem runningProcess=selectedApps.get(0);
							activityManager.killBackgroundProcesses(runningProcess.getPackageName());
							// The process list is read again after each kill to check whether the
							// process name still appears.
							activityManager= (ActivityManager)getSystemService
									(ACTIVITY_SERVICE);
							List<RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

							for (int runningProc = 0; runningProc < procInfos.size(); runningProc++) {
								if (procInfos.get(runningProc).processName.equals(runningProcess.getProcessInfo().processName)) {
									Log.d("SystemServices", runningProcess.getProcessInfo().processName + " is running");
									Toast.makeText(SystemServices.this,"Memory occupied by process is released",Toast.LENGTH_LONG).show();
								}
							}
							// Reaching this app's own package stops the loop without removing that
							// entry and without reloading the list.
							if(runningProcess.getPackageName().equals(this.getPackageName()))
							{
								return;
							}
							selectedApps.remove(0);
						}
						// Reloads once every selected entry is handled, so the list shows what
						// still runs.
						loadApps();

					}
					else
					{
						Toast.makeText(this, "select the process to kill", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		
		/**
		 * Finds the kill button.
		 */
		public void findKillButton()
		{
			killButton=(Button)findViewById(R.id.clientApplication_kill_process);
			
		}

		/**
		 * Registers this activity as the click listener of the kill button
		 */
		public void setKillButtonListener()
		{
			killButton.setOnClickListener(this);
		}

	/**
	 * Receiver class for receiving broadcasted intent from ServicesLoadRunnable#run()
	 *
	 */
	private class LoadFinishReceiver extends BroadcastReceiver
	{
		/**
		 * Receives broadcasted intent
		 * @param context the context in which the receiver is running.
		 * @param intent the intent being received
		 */
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			setProgressBarIndeterminateVisibility(false);

			// hasApps is set by fetchRunningApps on the load thread before the broadcast is sent.
			if(hasApps)
			{
				getListView().setAdapter(adapter);
				getListView().setOnItemClickListener(SystemServices.this);
			}
			else if(!hasApps)
			{
				// With no system apps, the blank layout replaces the list and the kill button is
				// looked up again in it.
				setContentView(R.layout.blank_activity);
				findKillButton();
				appsLoaded=true;

			}
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.d("SystemServices", "on click item is called in SystemServices");
		
		// The item is read from the tapped row's tag, so it is the one that row shows even while a
		// reload replaces apps.
		Dialog dialog=SystemOperationMenu.createDialog(this, (RunningAppItem) view.findViewById(R.id.clientApplication_layout).getTag());
		dialog.show();
	}
	
	// Replaces the shared selection rather than copying it. onClick later removes entries from
	// this same list.
	public static void setSelectedApps(List<RunningAppItem> selected) {
		SystemServices.selectedApps = selected;
	}


	protected void onStop() {
		super.onStop();
		// Pairs with registerReceiver in onResume.
		unregisterReceiver(loadFinishReceiver);
	}
	
	/**
	 * to show the full page interstitial ad if it is ready
	 */
	final void showInterstitial(){
		// Show the ad if it's ready.
		if (interstitialAd.a()) {
			interstitialAd.b();
		} 
	}
}
