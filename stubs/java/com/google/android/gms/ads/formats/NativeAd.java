// Stand-in for the Mobile Ads SDK's NativeAd with its Image as HomeActivity calls them (not
// served). No ad ever exists to hold one.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
