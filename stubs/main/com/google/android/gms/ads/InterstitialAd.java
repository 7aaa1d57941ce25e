// Stand-in for the full-page ad: a load completes on the main looper with nothing to show, then
// tells the listener; showing it draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    /**
     * No ad unit id is checked here, while the library's loadAd throws IllegalStateException when
     * none was set.
     */
    public void a(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = true;
                if (listener != null)
                    listener.a();
            }
        });
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    public void a(AdListener adListener) {
        listener = adListener;
    }

    public void setAdListener(AdListener adListener) {
        a(adListener);
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        loaded = false;
    }
}
