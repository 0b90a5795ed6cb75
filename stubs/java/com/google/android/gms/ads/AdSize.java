// Stand-in for the Mobile Ads SDK's AdSize (not served): only the BANNER size AppUtils names.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
