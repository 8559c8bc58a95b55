/*
 * Answers false to both support checks. Each create call reports failure at once through
 * onFailAction before it returns. onAdSize, onPreLoadAction and onReadyAction are never called, so
 * a caller only ever takes its fail path.
 */
package app.defaults;

import android.content.Context;
import android.view.View;

import ads.AdProvider;
import ads.AdSlot;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Ad provider used when the graph is built without ad networks (background jobs): it supports
 * neither banners nor interstitials, so every load ends failed and banners stay empty.
 */
public final class DefaultHandler implements AdProvider {
    @Override
    public final boolean isInterstitialSupported() {
        return false;
    }

    @Override
    public final boolean isBannerSupported() {
        return false;
    }

    @Override
    public final View createBannerView(Context context, AdSlot item, Function2<? super Integer, ? super Integer, Unit> onAdSize,
                                       Function0<Unit> onPreLoadAction, Function0<Unit> onReadyAction, Function0<Unit> onFailAction) {
        // A plain empty view set to GONE takes no layout space but still gives the caller a
        // non-null view to add.
        View view = new View(context);
        view.setVisibility(View.GONE);
        // The failure callback runs during this call, on the caller's thread, before the view is
        // returned. The caller cannot yet hold the view when the callback fires.
        onFailAction.invoke();
        return view;
    }

    @Override
    public final void createInterstitialAd(Context context, AdSlot.AdFrequencyRule rule, Function2<? super Integer, ? super Integer, Unit> onAdSize,
                                           Function0<Unit> onPreLoadAction, Function0<Unit> onReadyAction, Function0<Unit> onFailAction) {
        onFailAction.invoke();
    }
}
