/*
 * Switches the ClientApplication's screen on any message, ignoring its contents. If listReady is
 * false it shows the blank layout and only re-finds the kill button. Otherwise, the first time, it
 * shows the list layout, wires the button and sets listShown so later messages do nothing.
 */
package com.developer.apphub.taskkillerapp;

import android.os.Handler;
import android.os.Message;

class ClientHandler extends Handler{

    final ClientApplication owner;

    ClientHandler(ClientApplication ca){
        owner = ca;
    }

    public void handleMessage(Message msg){
        if(!owner.listReady){
            owner.setContentView(R.layout.blank_activity);
            owner.initKillButton();
        }else if(!owner.listShown){
            owner.setContentView(R.layout.activity_client_application);
            owner.initKillButton();
            owner.setKillButtonListener();
            owner.listShown = true;
        }
    }
}
