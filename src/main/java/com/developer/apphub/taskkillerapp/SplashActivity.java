/*
 * Shows the splash layout and, on API 23 and above, asks for runtime permissions when the kill
 * permission is missing. It then starts a SplashDelayThread with this activity, whatever the
 * answer.
 */
package com.developer.apphub.taskkillerapp;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class SplashActivity extends Activity {

    /**
     * Passed to requestPermissions to tag the result.
     */
    private final int permissionRequestCode = 1;
    int splashDelay = 3000;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Above 22 means API 23 or later, where permissions are granted at run time; older
        // versions grant them at install.
        if(Build.VERSION.SDK_INT > 22)
        {
            if(!hasKillPermission())
            {
                requestPermissions();
            }
        }
        // Started right away, without waiting for the permission answer.
        new SplashDelayThread(this).start();
    }

    private boolean hasKillPermission()
    {
        // True only when KILL_BACKGROUND_PROCESSES is granted.
        return ContextCompat.checkSelfPermission(this,Manifest.permission.KILL_BACKGROUND_PROCESSES) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions()
    {
        // The request is made when at least one of the four permissions has no rationale to show;
        // it is skipped only when all four do.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.INTERNET) || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_NETWORK_STATE) || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.KILL_BACKGROUND_PROCESSES) || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RESTART_PACKAGES))
        {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.KILL_BACKGROUND_PROCESSES,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.RESTART_PACKAGES
            }, permissionRequestCode);
        }
    }
}
