// Stand-in for the Mobile Ads SDK's AdRequest and Builder as HomeActivity calls them (d = build;
// not served): an empty request.
package com.google.android.gms.ads;

public class e_2 {
    public static class a {
        public e_2 d() {
            return new e_2();
        }
    }
}
