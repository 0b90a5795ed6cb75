// Stand-in for the Mobile Ads SDK's AdListener as BaseActivity calls it (k = loaded, f = closed,
// l = opened; not served). The stand-in never calls it: no ad loads or shows.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void k() {
    }

    public void f() {
    }

    public void l() {
    }
}
