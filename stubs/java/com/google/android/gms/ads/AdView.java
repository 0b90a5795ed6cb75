// Stand-in for the Mobile Ads SDK's banner AdView as AppUtils.loadBannerAd calls it (not served): an
// empty frame; loadAd loads nothing, so no banner ever shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
