/*
 * On any click, starts ClientApplication from the owning MainActivity. The clicked view itself is
 * ignored, so one instance can serve several buttons.
 */
package com.developer.apphub.taskkillerapp;

import android.content.Intent;
import android.view.View;

class OpenClientClickListener implements View.OnClickListener{

    final MainActivity owner;

    OpenClientClickListener(MainActivity ma){
        owner = ma;
    }

    public void onClick(View view){
        Intent mainIntent = new Intent(owner, ClientApplication.class);
                owner.startActivity(mainIntent);
    }
}
