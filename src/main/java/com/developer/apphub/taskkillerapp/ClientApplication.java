/*
 * Lists the running non-system apps that have a launchable activity, each with its memory use, and
 * kills the ones the user selected. onResume registers LoadFinishReceiver and starts a background
 * load through ClientLoadRunnable. fetchRunningProcesses builds and sorts the list, sets listReady
 * and posts to handler. When the load-finish broadcast arrives, LoadFinishReceiver either attaches
 * processAdapter to the list view or swaps in a blank layout. The static activityManager is shared
 * with other screens, which kill processes through it. The static selectedItems is replaced
 * through setSelectedItems and emptied by onClick.
 */
package com.developer.apphub.taskkillerapp;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

import com.developer.apphub.taskkillerapp.adapter.CustomAdapters.CustomAdapter;
import com.developer.apphub.taskkillerapp.operations.InstalledAppFinder;
import com.developer.apphub.taskkillerapp.operations.OperationMenu;
import com.developer.apphub.taskkillerapp.operations.ProcessFilter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * HandlerLeak lint is suppressed for the class because handler is a ClientHandler that holds this
 * activity.
 */
@SuppressLint("HandlerLeak")
public class ClientApplication extends ActionBarBaseActivity implements OnClickListener,OnItemClickListener
{
    /**
     * The latest snapshot; it is replaced on every fetchRunningProcesses call and is null until the
     * first one.
     */
    public static List<RunningAppProcessInfo> runningProcesses;
    /**
     * Set in onCreate and read as ClientApplication.activityManager by ClientDescription and
     * ClientDialog, so those screens need this activity to have been created first.
     */
    public static ActivityManager activityManager = null;
    /**
     * Passed to each item's loadCacheEntry during a load.
     */
    ProcessFilter processFilter = null;
    private PackageManager packageManager;
    /**
     * Recreated on every onResume and handed to each item's fetchApplicationInfo; an item whose
     * lookup returns null is dropped from the load.
     */
    private InstalledAppFinder infoProvider = null;
    private BroadcastReceiver loadFinishReceiver = new LoadFinishReceiver();

    /**
     * Replaced as a whole at the end of each load; onClick reads its size to decide whether there
     * is anything to kill.
     */
    private ArrayList<RunningAppItem> processes = new ArrayList<RunningAppItem>();
    /**
     * Static, so the selection outlives this activity instance; setSelectedItems swaps the whole
     * list, and onClick empties it as it kills.
     */
    private static ArrayList<RunningAppItem> selectedItems = new ArrayList<RunningAppItem>();
    private RunningAppItem selectedItem;
    private Button killButton;
    boolean listShown;

    private ProgressDialog progressDialog;
    CustomAdapter processAdapter;

    /**
     * True after a load that found at least one app; LoadFinishReceiver uses it to choose between
     * showing the list and showing the blank layout.
     */
    boolean listReady;
    /**
     * Gets one empty message at the end of each load.
     */
    Handler handler = new ClientHandler(this);

    /**
     * Created in onCreate and used by showInterstitialAd.
     */
    InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d("ClientApplication", "onCeate is called...........");
        setContentView(R.layout.activity_client_application);
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // The interstitial is created for this activity, given the fullpageid string and an
        // AdRequest, and gets a ClientAdListener that holds this activity.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.a(getString(R.string.fullpageid));
        AdRequest adRequest = new AdRequest.Builder().a();
        interstitialAd.a(adRequest);
        interstitialAd.a(new ClientAdListener(this));

        // The dialog stays up until fetchRunningProcesses dismisses it at the end of a load.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        // initKillButton must run before setKillButtonListener, which dereferences killButton.
        initKillButton();
        setKillButtonListener();
    }

    private ListView getListView()
    {
        return (ListView) findViewById(R.id.listView_client_services);
    }

    public void loadProcesses()
    {
        // Runs the load off the UI thread. Each call starts its own thread, so repeated calls can
        // run at the same time.
        new Thread(new ClientLoadRunnable(this)).start();
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    protected void onResume()
    {
        super.onResume();

        // The spinner is turned off again by LoadFinishReceiver.
        setProgressBarIndeterminateVisibility(true);
        // A fresh InstalledAppFinder is made on each resume, before the load thread starts, so the
        // load sees the new one.
        infoProvider = new InstalledAppFinder(this);
        IntentFilter filter = new IntentFilter("com.girnar.KillApps.ACTION_LOADFINISH");
        // Paired with unregisterReceiver in onStop.
        registerReceiver(loadFinishReceiver, filter);
        loadProcesses();
    }

    /**
     * Builds a new list of the running, non-system apps that have a launchable activity, fills in
     * each one's memory text, then sorts it, publishes it as processes and posts an empty message to
     * handler. Each load fills its own list, so loads that overlap don't mix.
     */
    public void fetchRunningProcesses()
    {
        System.out.println("get Running process called...");
        packageManager = getPackageManager();
        // The snapshot is also kept in the static runningProcesses.
        runningProcesses = activityManager.getRunningAppProcesses();
        ArrayList<RunningAppItem> processes = new ArrayList<RunningAppItem>();


        for(Iterator<RunningAppProcessInfo> i = runningProcesses.iterator(); i.hasNext(); )
        {
            RunningAppProcessInfo processInformation = i.next();
            try
            {
                // Only the first package of each process is checked. A package missing here
                // throws NameNotFoundException, which skips only this process.
                PackageInfo packageInfo = packageManager.getPackageInfo(processInformation.pkgList[0],PackageManager.GET_ACTIVITIES);
                // System packages are skipped before an item is built.
                if(!isSystemApp(packageInfo))
                {
                    RunningAppItem item = new RunningAppItem(this,processInformation);

                    // An item whose application info can't be found gets no further work and is
                    // not listed.
                    if(item.fetchApplicationInfo(infoProvider) != null){
                        item.loadPackageInfo();

                        item.loadCacheEntry(processFilter);

                        // The map holds only this process's pid, so the loop asks for memory once,
                        // and getProcessMemoryInfo returns one MemoryInfo for the one pid given.
                        Map<Integer,String> processList = new TreeMap<Integer, String>();
                        processList.put(processInformation.pid, processInformation.processName);
                        Set<Integer> keys = processList.keySet();

                        for (int key : keys)
                        {
                            int number[] = {key};
                            Debug.MemoryInfo[] mem = activityManager.getProcessMemoryInfo(number);

                            for (Debug.MemoryInfo memoryInfo : mem)
                            {
                                // getTotalPss is in kilobytes; at 1024 or more it is divided by
                                // 1024, so 1536 KB becomes 1.5 and reads "1.50MB".
                                int total = memoryInfo.getTotalPss();
                                float memValue;
                                if(total >= 1024)
                                {
                                    memValue = (total*1.0f)/1024;
                                    // An item labelled Kill Apps gets no MB text; it is also left
                                    // out of the list below.
                                    if(!item.getLabel().equalsIgnoreCase("Kill Apps"))
                                    {
                                        item.setMemoryText(String.format("%.2f", memValue) + "MB");
                                        Log.d("ClientApplication", "memory is......" + memValue + "MB");
                                    }
                                }
                                else
                                {
                                    // Below 1024 KB the value stays in kilobytes, so 800 KB
                                    // reads "800.00KB".
                                    memValue = total;
                                    item.setMemoryText(String.format("%.2f", memValue) + "KB");
                                    Log.d("ClientApplication", "memory is......" + memValue + "KB");
                                }
                            }
                        }

                        // only add the process if it has a launchable activity and is not labelled "Kill Apps"
                        if(item.hasLaunchableActivity() && !item.getLabel().equalsIgnoreCase("Kill Apps"))
                            processes.add(item);
                    }
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
        }

        // The field is replaced only after the new list is complete.
        this.processes = processes;
        // With no apps, listReady becomes false, so LoadFinishReceiver shows the blank layout.
        if(processes.size() == 0){
            System.out.println("not called...");
            Message message = new Message();
            progressDialog.dismiss();
            handler.sendMessage(message);
            listReady = false;
            listShown = false;
        }
        else if(processes.size() != 0)
        {
            progressDialog.dismiss();
            // Sorting uses RunningAppItem's natural order.
            Collections.sort(processes);
            listReady = true;
            Message message = new Message();
            handler.sendMessage(message);
            processAdapter = new CustomAdapter(this, processes);
        }
    }

    private boolean isSystemApp(PackageInfo pInfo)
    {
        // True when the FLAG_SYSTEM bit is set in the app's flags.
        return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public void onClick(View v)
    {
        if(v == killButton)
        {
            // With an empty list the click only logs.
            if (processes.size() == 0)
            {
                Log.d("ClientApplication", "List is empty..");
            }
            else
            {
                // An empty selection only shows a toast asking the user to pick a process.
                if (selectedItems.size() != 0)
                {
                    // each pass handles the head of the list and then removes it
                    for (int count = 0; count < selectedItems.size(); )
                    {
                        final RunningAppItem processInformation = selectedItems.get(count);

                        // killBackgroundProcesses takes a package name. After it, the running list
                        // is fetched again, and a toast is shown for each entry whose process name
                        // still matches.
                        activityManager.killBackgroundProcesses(processInformation.getPackageName());
                        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        List<RunningAppProcessInfo> pids = activityManager.getRunningAppProcesses();
                        for (int i = 0; i < pids.size(); i++)
                        {
                            RunningAppProcessInfo info = pids.get(i);
                            if (info.processName.equals(processInformation.getProcessInfo().processName))
                            {
                                Log.d("ClientApplication", processInformation.getProcessInfo().processName + " is running");
                                Toast.makeText(this,"Memory occupied by application is released",Toast.LENGTH_LONG).show();
                            }
                        }

                        // If this app's own package is selected, the handler ends here: that entry
                        // stays in selectedItems and no reload runs.
                        if(processInformation.getPackageName().equals(this.getPackageName()))
                        {
                            return;
                        }

                        // count stays 0, so each pass removes the head and the list shrinks until
                        // the loop ends; three selected items take three passes.
                        selectedItems.remove(count);
                    }

                    // Reloads so the list reflects the kills.
                    loadProcesses();
                }
                else
                {
                    Toast.makeText(this,"select the process to kill",Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public void initKillButton()
    {
        killButton = (Button) findViewById(R.id.clientApplication_kill_process);
    }

    public void setKillButtonListener()
    {
        killButton.setOnClickListener(this);
    }

    /**
     * The item is read from the tapped row's tag, so it is the one that row shows even while a
     * reload replaces processes.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Log.d("ClientApplication", "on list item clicked...");
        selectedItem = (RunningAppItem) view.findViewById(R.id.clientApplication_layout).getTag();
        // OperationMenu builds the dialog for the tapped item.
        OperationMenu.createDialog(this,selectedItem).show();
    }

    final void showInterstitialAd()
    {
        if(interstitialAd.a())
        {
            interstitialAd.b();
        }
    }

    public static void setSelectedItems(ArrayList<RunningAppItem> items)
    {
        // Only the reference is stored, so later changes the caller makes to that list are seen
        // here.
        selectedItems = items;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Matches the registerReceiver call in onResume.
        unregisterReceiver(loadFinishReceiver);
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and can touch views.
     */
    private class LoadFinishReceiver extends BroadcastReceiver
    {

        public void onReceive(Context context, Intent intent)
        {
            Log.d("ClientApplication","called");
            setProgressBarIndeterminateVisibility(false);
            // listReady comes from the most recent fetchRunningProcesses.
            if (listReady) {
                getListView().setAdapter(processAdapter);
                getListView().setOnItemClickListener(ClientApplication.this);
            }
            else if(!listReady)
            {
                // The blank layout replaces the whole view, so killButton is looked up again in
                // it.
                setContentView(R.layout.blank_activity);
                initKillButton();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // finish is called before the default back handling.
        finish();
        super.onBackPressed();
    }
}
