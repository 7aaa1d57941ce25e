/*
 * Lets the loader thread change SystemServices' layout on the thread that built the activity. If
 * hasApps is false it shows the blank layout; otherwise, while appsLoaded is false, it shows the
 * list layout and wires the kill button. An empty load clears appsLoaded, so the next non-empty
 * load rebuilds the list layout.
 */
package com.developer.apphub.taskkillerapp;

import android.os.Handler;
import android.os.Message;

class ServicesHandler extends Handler{

    final SystemServices owner;

    ServicesHandler(SystemServices ss){
        owner = ss;
    }

    public void handleMessage(Message msg){
        if(!owner.hasApps){
            owner.setContentView(R.layout.blank_activity);
            owner.findKillButton();
        }else if(!owner.appsLoaded){
            owner.setContentView(R.layout.activity_client_application);
            owner.findKillButton();
            owner.setKillButtonListener();
            owner.appsLoaded = true;
        }
    }
}
