// Stand-in for com.google.android.gms.ads.BaseAdView (Play services ads, not served): a banner view.
// A load finds no ad: the view stays empty and the listener gets onAdFailedToLoad (no fill).
// a = its loader, under the short name the callers use: a.d(request.a()) = loadAd(request).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

public abstract class BaseAdView extends ViewGroup {
    public final Loader a = new Loader();
    private AdListener adListener;
    private String adUnitId;

    protected BaseAdView(Context context) {
        super(context);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        // Overwrites; the library allows setting it once.
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        a.d(request.a());
    }

    public final class Loader {
        public void d(AdRequest request) {
            post(() -> {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(LoadAdError.noFill());
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * Takes no space here (0 resolved against each spec); the library sizes the view from its ad
     * size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
