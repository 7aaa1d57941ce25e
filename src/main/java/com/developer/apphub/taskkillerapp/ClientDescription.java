/*
 * Shows one app's icon, name and memory text, taken from intent extras, and offers force stop and
 * uninstall. Force stop kills the package named by processName through the shared
 * ClientApplication.activityManager. It then checks the running list again and, once the process
 * is gone, reloads the client list through CustomAdapter.app. Uninstall hands the package to the
 * system's delete screen.
 */
package com.developer.apphub.taskkillerapp;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.developer.apphub.taskkillerapp.adapter.CustomAdapters.CustomAdapter;

import java.util.List;

/**
 * NewApi lint is suppressed for the whole class.
 */
@SuppressLint("NewApi") public class ClientDescription extends ActionBarBaseActivity implements OnClickListener
{
    private ImageView iconView;
    private TextView titleView;
    private TextView memorySizeView;
    private TextView memorySizeView2;
    public Bitmap icon;
    /**
     * Filled from extras in onCreate; processName is used as the package name for kill and
     * uninstall, and as the process name for the running check.
     */
    public String title,size,processName,context;
    private Button forceStopButton,uninstallButton;
    public int counter = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_description);
        Log.d("Description", "onCeate is called...........");
        initViews();
        setListeners();

        Intent intent = getIntent();
        // getExtras returns null when the intent carries no extras, so the reads below need the
        // caller to pass them: Image is the icon, abc the title, Size the memory text and Process
        // the name.
        Bundle bundle = intent.getExtras();
        icon = intent.getParcelableExtra("Image");
        title = bundle.getString("abc");
        size = bundle.getString("Size");
        processName = bundle.getString("Process");
        context = bundle.getString("Context");

        iconView.setImageBitmap(icon);
        titleView.setText(title);
        // Both size views get the same text with a leading space.
        memorySizeView.setText(" " + size);
        memorySizeView2.setText(" " + size);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public void initViews()
    {
        forceStopButton = (Button) findViewById(R.id.button_description_forceStop);
        uninstallButton = (Button) findViewById(R.id.button_description_uninstall);
        titleView = (TextView) findViewById(R.id.textView_description_titlename);
        iconView = (ImageView) findViewById(R.id.imageView_description_icon);
        memorySizeView = (TextView) findViewById(R.id.textView_description_memorySize);
        memorySizeView2 = (TextView) findViewById(R.id.textView_description_memorySize1);
    }

    public void setListeners()
    {
        forceStopButton.setOnClickListener(this);
        uninstallButton.setOnClickListener(this);
    }

    public void onClick(View v)
    {
        System.out.println("value of counter is :" + counter);
        if(v == forceStopButton)
        {
            // Needs ClientApplication.onCreate to have set activityManager first; after the kill,
            // the field is replaced with this activity's own service.
            ClientApplication.activityManager.killBackgroundProcesses(processName);
            ClientApplication.activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> pids = ClientApplication.activityManager.getRunningAppProcesses();
            for (int i = 0; i < pids.size(); i++)
            {
                RunningAppProcessInfo info = pids.get(i);
                // A log line, a toast and finish for each entry that still carries processName.
                if (info.processName.equals(processName))
                {
                    Log.d("Description", processName + " is running");
                    Toast.makeText(this, "Memory occupied by process is released", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            // Returns without a reload if processName still runs after the kill. Any earlier
            // non-matching entry has already called finish(), which only marks the activity to
            // close and does not stop this loop.
            for (int i = 0; i < pids.size(); i++)
            {
                RunningAppProcessInfo info = pids.get(i);
                if (processName.equals(info.processName))
                {
                    return;
                }
                finish();
            }
            // Reached only when processName no longer runs.
            CustomAdapter.app.loadProcesses();
        }
        else if(v == uninstallButton)
        {
            // A package: URI with ACTION_DELETE asks the system to uninstall processName.
            Uri packageUri = Uri.fromParts("package",processName,null);
            Intent intent = new Intent(Intent.ACTION_DELETE,packageUri);
            try
            {
                startActivity(intent);
            }
            catch (Exception e)
            {
                // Any failure to start, such as no activity handling the intent, shows the
                // exception's message.
                Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    public static PackageInfo getPackageInfoSafe(PackageManager pm, String packageName)
    {
        try
        {
            // Returns null instead of throwing when the package is not installed; GET_ACTIVITIES
            // also fills in the package's activity list.
            return pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return null;
        }
    }
}
