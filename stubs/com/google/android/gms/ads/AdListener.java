// Stand-in for com.google.android.gms.ads.AdListener (Play services ads, not served): the callbacks of
// a banner load. The stand-in loads no ad, so onAdFailedToLoad is what arrives. e() = onAdLoaded under
// the short name some callers override; a load that succeeds reaches both.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
        e();
    }

    public void e() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
