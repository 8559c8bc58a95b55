// Stand-in for com.google.android.gms.ads.AdListener (Play services ads, not served): the callbacks of
// a banner load. The stand-in loads no ad, so onAdFailedToLoad is what arrives.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
