// Stand-in for the ad listener: a() is called when an ad has loaded; the others are never called.
package com.google.android.gms.ads;

public class AdListener {

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
