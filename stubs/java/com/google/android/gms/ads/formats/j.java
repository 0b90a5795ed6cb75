// Stand-in for the Mobile Ads SDK's UnifiedNativeAd as HomeActivity calls it (a advertiser, b body,
// c call to action, d headline, e icon, f images, g price, h star rating, i store, j video
// controller; not served). The stand-in never makes one: no ad loads.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.t;

import java.util.List;

public abstract class j {
    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract b_2.b_3 e();

    public abstract List<b_2.b_3> f();

    public abstract String g();

    public abstract Double h();

    public abstract String i();

    public abstract t j();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(j ad);
    }
}
