// Stand-in for the Mobile Ads SDK's NativeAd with its Image (b_3, a = drawable) as HomeActivity
// calls them (not served). No ad ever exists to hold one.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class b_2 {
    public abstract static class b_3 {
        public abstract Drawable a();
    }
}
