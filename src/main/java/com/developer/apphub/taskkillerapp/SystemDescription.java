/*
 * The system-list version of the description screen. It shows the icon, the title with the
 * VersionName extra on a second line, and the memory text, and it kills or uninstalls processName.
 * Force stop uses the shared SystemServices.activityManager and, once the process is gone, reloads
 * through SystemAdapter.ProcessStopHelper.loadProcesses.
 */
package com.developer.apphub.taskkillerapp;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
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

import com.developer.apphub.taskkillerapp.adapter.SystemAdapters.SystemAdapter;

import java.util.List;

@SuppressLint("NewApi") public class SystemDescription extends ActionBarBaseActivity implements OnClickListener
{
    private ImageView iconView;
    private TextView titleView;
    private TextView memorySizeView;
    private TextView memorySizeView2;
    public Bitmap icon;
    public String title,size,processName,context;
    private Button forceStopButton,uninstallButton;
    public int counter = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reuses the client description layout, so the view ids match those in initViews.
        setContentView(R.layout.activity_client_description);
        Log.d("Description", "onCeate is called...........");
        initViews();
        setListeners();

        Intent intent = getIntent();
        // getExtras returns null when the intent has none, so the caller must pass the abc, Size,
        // VersionName, Process and Context keys.
        Bundle bundle = intent.getExtras();
        icon = intent.getParcelableExtra("Image");
        title = bundle.getString("abc");
        size = bundle.getString("Size");
        String versionName = bundle.getString("VersionName");
        processName = bundle.getString("Process");
        context = bundle.getString("Context");

        iconView.setImageBitmap(icon);
        // A title Maps with version 1.0 shows as "Maps" then "version 1.0" on the next line; a
        // missing VersionName prints "null".
        titleView.setText(title + "\nversion " + versionName);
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
            // Needs SystemServices.activityManager to be set first; after the kill, it is replaced
            // with this activity's own service.
            SystemServices.activityManager.killBackgroundProcesses(processName);
            SystemServices.activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> pids = SystemServices.activityManager.getRunningAppProcesses();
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

            // Returns without a reload if processName still runs after the kill. Earlier
            // non-matching entries have already called finish(), which does not stop the loop.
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
            SystemAdapter.ProcessStopHelper.loadProcesses();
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
}
