package com.developer.apphub.taskkillerapp;

import android.content.Intent;

import com.developer.apphub.taskkillerapp.operations.ProcessFilter;

class ServicesLoadRunnable implements Runnable{

    final SystemServices owner;

    ServicesLoadRunnable(SystemServices ss){
        owner = ss;
    }

    public void run(){
        // processFilter must be set before fetchRunningApps, which passes it to loadCacheEntry.
        // The broadcast follows loading.
        owner.processFilter = new ProcessFilter();
        owner.fetchRunningApps();
        Intent intent = new Intent("com.girnar.KillApps.ACTION_LOADFINISH");
        owner.sendBroadcast(intent);
    }
}
