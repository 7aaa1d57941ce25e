/*
 * Forwards the callback a() to its SystemServices owner's showInterstitial. The other overridden
 * callbacks, onAdFailedToLoad included, are empty, so a failed ad load changes nothing.
 */
package com.developer.apphub.taskkillerapp;

import com.google.android.gms.ads.AdListener;

class ServicesAdListener extends AdListener{

    final SystemServices owner;

    ServicesAdListener(SystemServices ss){
        owner = ss;
    }

    @Override
    public void a(){
        owner.showInterstitial();
    }

    @Override
    public void b(){}

    @Override
    public void onAdFailedToLoad(int i){}

    @Override
    public void c(){}

    @Override
    public void d(){}

}
