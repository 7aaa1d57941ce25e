/*
 * Runs a load off the UI thread. It gives the owner a fresh ProcessFilter before
 * fetchRunningProcesses runs, and sends the load-finish broadcast only after that call returns.
 */
package com.developer.apphub.taskkillerapp;

import android.content.Intent;

import com.developer.apphub.taskkillerapp.operations.ProcessFilter;

class ClientLoadRunnable implements Runnable{

    final ClientApplication owner;

    ClientLoadRunnable(ClientApplication ca){
        owner = ca;
    }

    public void run(){

        owner.processFilter = new ProcessFilter();
        owner.fetchRunningProcesses();
        Intent intent = new Intent("com.girnar.KillApps.ACTION_LOADFINISH");
        owner.sendBroadcast(intent);
    }
}
