// Stand-in for com.google.android.gms.ads.AdRequest (Play services ads, not served): an ad request,
// made by its Builder. a() = the request in the form a banner view's loader takes (BaseAdView.a.d).
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public AdRequest a() {
        return this;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
