/*
 * Waits the splash delay, then opens MainActivity and finishes the splash screen.
 */
package com.developer.apphub.taskkillerapp;

import android.content.Intent;

class SplashDelayThread extends Thread{
    final SplashActivity splashActivity;

    SplashDelayThread(SplashActivity splashactivity){
        splashActivity = splashactivity;
    }

    public void run(){
        try{
            // startTime is read just before elapsed, so elapsed is near zero and the sleep covers
            // almost all of splashDelay, e.g. about 3000 ms for a 3000 ms delay.
            long startTime = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed < splashActivity.splashDelay)
                sleep(splashActivity.splashDelay - elapsed);
        }catch(InterruptedException e) { return; }finally{
            splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
            splashActivity.finish();
        }
    }
}
