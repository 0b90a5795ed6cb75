// Stand-in for the Mobile Ads SDK's VideoOptions and Builder as HomeActivity calls them (b = start
// muted, a = build; not served): holds nothing.
package com.google.android.gms.ads;

public class u {
    public static class a {
        public a b(boolean startMuted) {
            return this;
        }

        public u a() {
            return new u();
        }
    }
}
