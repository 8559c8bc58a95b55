// Stand-in for com.google.android.gms.ads.AdSize (Play services ads, not served): an ad size in dp.
// h = the standard banner size (320x50 dp), under the short name the banner provider uses.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize h = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
