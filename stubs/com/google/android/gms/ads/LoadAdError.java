// Stand-in for com.google.android.gms.ads.LoadAdError (Play services ads, not served): why an ad did
// not load; the stand-in only ever reports that no ad was found (code 3).
package com.google.android.gms.ads;

public final class LoadAdError {
    public static final int NO_AD = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static LoadAdError noFill() {
        return new LoadAdError(NO_AD, "no ad: this build has no ads SDK");
    }

    @Override
    public String toString() {
        // Plain text here; the library's gives JSON.
        return "ad not loaded (" + code + "): " + message;
    }
}
