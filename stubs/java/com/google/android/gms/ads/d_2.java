// Stand-in for the Mobile Ads SDK's native AdLoader and its Builder as HomeActivity calls them (not
// served): a(request) loads nothing, so the ad listener never hears of an ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.j;

public class d_2 {
    public void a(e_2 request) {
    }

    public static class a {
        public a(Context context, String adUnitId) {
        }

        public a e(j.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public a g(com.google.android.gms.ads.formats.c_2 options) {
            return this;
        }

        public a f(c_2 listener) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
