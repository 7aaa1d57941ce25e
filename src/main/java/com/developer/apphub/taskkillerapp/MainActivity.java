/*
 * Start screen: two text links, one for user apps and one for system apps, each get a click
 * listener that holds this activity, and a banner ad is requested when the screen is created.
 */
package com.developer.apphub.taskkillerapp;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends ActionBarBaseActivity
{
    private AdView adView;
    TextView userAppsView;
    TextView systemAppsView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        userAppsView = (TextView) findViewById(R.id.userapp);
        systemAppsView = (TextView) findViewById(R.id.systemapp);

        // Each listener is built with this activity.
        userAppsView.setOnClickListener(new OpenClientClickListener(this));
        systemAppsView.setOnClickListener(new OpenServicesClickListener(this));

        // Ads are initialized before the banner is requested below.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().a();
        adView.a(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, and then the calls
        // are skipped.
        if(actionBar != null)
        {
            actionBar.e(false);
            actionBar.c(false);
            actionBar.b(false);
        }
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
}
