// Stand-in for the Mobile Ads SDK's VideoController as HomeActivity calls it (b = set lifecycle
// callbacks, a = has video content; not served). No ad ever exists to hold one.
package com.google.android.gms.ads;

public abstract class t {
    public abstract void b(a callbacks);

    public abstract boolean a();

    public abstract static class a {
        public void a() {
        }
    }
}
