// Stand-in for com.google.android.gms.ads.AdLoadCallback (Play services ads, not served): the
// callbacks of a full-screen ad load. The stand-in loads no ad, so onAdFailedToLoad is what arrives.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
