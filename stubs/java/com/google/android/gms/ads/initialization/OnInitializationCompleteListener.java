// Stand-in for the Mobile Ads SDK's initialisation listener (not served); the stand-in never calls it.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
