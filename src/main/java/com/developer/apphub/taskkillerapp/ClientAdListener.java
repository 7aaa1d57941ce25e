/*
 * Forwards the callback a() to its ClientApplication's showInterstitialAd. The other overridden
 * callbacks, onAdFailedToLoad included, are empty, so a failed ad load changes nothing.
 */
package com.developer.apphub.taskkillerapp;

import com.google.android.gms.ads.AdListener;

class ClientAdListener extends AdListener{
    
    final ClientApplication owner;

    ClientAdListener(ClientApplication ca){
        owner = ca;
    }

    @Override
    public void a(){
        owner.showInterstitialAd();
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
