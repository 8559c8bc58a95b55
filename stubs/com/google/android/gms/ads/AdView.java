// Stand-in for com.google.android.gms.ads.AdView (Play services ads, not served): an AdMob banner
// view of one size. It loads no ad (see BaseAdView).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        // Overwrites; the library's AdView throws if reset.
        this.adSize = adSize;
    }
}
