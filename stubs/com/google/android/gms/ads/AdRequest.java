// Stand-in for com.google.android.gms.ads.AdRequest (Play services ads, not served): an ad request,
// made by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
