// Stand-in for the Mobile Ads SDK's NativeAdOptions and Builder as HomeActivity calls them (f = set
// video options, a = build; not served): holds nothing.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.u;

public class c_2 {
    public static class a {
        public a f(u videoOptions) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
