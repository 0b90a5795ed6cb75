// Stand-in for the Mobile Ads SDK's AdListener with the callbacks BaseActivity and HomeActivity
// override (not served). The stand-in never calls it: no ad loads or shows.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
