/*
 * A confirmation screen for killing one process. It shows the name and icon from the extras. The
 * positive button kills processName through ClientApplication.activityManager, checks the running
 * list again and reloads the list through CustomAdapter.app once the process is gone. The negative
 * button only closes the screen.
 */
package com.developer.apphub.taskkillerapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

public class ClientDialog extends Activity implements OnClickListener
{
    private TextView titleView;
    private Bitmap icon;
    /**
     * Filled from the Name and Process extras in onCreate.
     */
    private String appName,processName;
    private Button positiveButton,negativeButton;
    private ImageView iconView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d("ClientDialog", "called");
        setContentView(R.layout.activity_client_dialog);

        // Views are found before the extras are written into them.
        initViews();
        setListeners();

        // getExtras returns null when the intent has none, so the caller must pass Name and
        // Process.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        icon = intent.getParcelableExtra("Image");
        appName = bundle.getString("Name");
        processName = bundle.getString("Process");

        titleView.setText(appName);
        iconView.setImageBitmap(icon);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public void initViews()
    {
        positiveButton = (Button) findViewById(R.id.button_positive_dialog);
        negativeButton = (Button) findViewById(R.id.button_negative_dialog);
        titleView = (TextView) findViewById(R.id.textView_title_dialog);
        iconView = (ImageView) findViewById(R.id.imageView_dialog);
    }

    public void setListeners()
    {
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    public void onClick(View v)
    {
        if(v == positiveButton)
        {
            // processName is passed to killBackgroundProcesses as a package name and compared with
            // process names afterwards; this needs ClientApplication.activityManager to be set
            // first.
            ClientApplication.activityManager.killBackgroundProcesses(processName);
            // The shared field is replaced with this activity's own service.
            ClientApplication.activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> pids = ClientApplication.activityManager.getRunningAppProcesses();
            for (int i = 0; i < pids.size(); i++)
            {
                RunningAppProcessInfo info = pids.get(i);
                if (info.processName.equals(processName))
                {
                    Log.d("ClientDialog", processName + " is running");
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
            CustomAdapter.app.loadProcesses();
        }
        else if(v == negativeButton)
        {
            finish();
        }
    }
}
