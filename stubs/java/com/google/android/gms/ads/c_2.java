// Stand-in for the Mobile Ads SDK's AdListener as HomeActivity calls it (g = failed to load; not
// served). The stand-in never calls it.
package com.google.android.gms.ads;

public abstract class c_2 {
    public void g(int errorCode) {
    }
}
