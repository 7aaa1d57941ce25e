/*
 * On any click, starts SystemServices from the owning MainActivity. The clicked view itself is
 * ignored, so one instance can serve several buttons.
 */
package com.developer.apphub.taskkillerapp;

import android.content.Intent;
import android.view.View;

class OpenServicesClickListener implements View.OnClickListener{

    final MainActivity owner;

    OpenServicesClickListener(MainActivity ma){
        owner = ma;
    }

    public void onClick(View v){
        Intent mainIntent = new Intent(owner, SystemServices.class);
                owner.startActivity(mainIntent);
    }
}
