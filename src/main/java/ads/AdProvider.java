/*
 * Contract of an ad network, made of defaults so a network overrides only what it supports.
 * Banners go through createBannerView or createAdView, and interstitials through
 * createInterstitialAd or loadAd. The defaults in each pair call each other, so a network has to
 * override one of each pair it uses, or the call recurses until the stack overflows. The shorter
 * createAdView and createView overloads fill the callbacks they lack with no-ops and end in
 * createBannerView.
 */
package ads;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * An ad network (Ad Manager, AdMob): builds the banner views and interstitials of the ad slots.
 * Each network implements one of the two names of the banner and interstitial calls.
 */
public interface AdProvider {
    default void setAdUnitId(String adUnitId) {
    }

    default boolean isInterstitialSupported() {
        return true;
    }

    default boolean isBannerSupported() {
        return true;
    }

    /** Reads the interstitial rule of the ad config; false when the network shows none. */
    default boolean cacheInterstitialConfig() {
        // By default this reads nothing and only reports isInterstitialSupported, which is true
        // unless overridden.
        return isInterstitialSupported();
    }

    /** Counts a page view of url towards the interstitial schedule. */
    default void trackUrl(String url) {
    }

    /** Whether an interstitial is due now. */
    default boolean shouldShowAd() {
        // Defaults to false, so a network that does not override it never reports an interstitial
        // as due.
        return false;
    }

    default View createBannerView(Context context, AdSlot item, Function2<? super Integer, ? super Integer, Unit> onAdSize,
                                  Function0<Unit> onPreLoadAction, Function0<Unit> onReadyAction, Function0<Unit> onFailAction) {
        return createAdView(context, item, onAdSize, onPreLoadAction, onReadyAction, onFailAction);
    }

    default View createAdView(Context context, AdSlot item, Function2<? super Integer, ? super Integer, Unit> onAdSize,
                              Function0<Unit> onPreLoadAction, Function0<Unit> onReadyAction, Function0<Unit> onFailAction) {
        return createBannerView(context, item, onAdSize, onPreLoadAction, onReadyAction, onFailAction);
    }

    default void createInterstitialAd(Context context, AdSlot.AdFrequencyRule rule, Function2<? super Integer, ? super Integer, Unit> onAdSize,
                                      Function0<Unit> onPreLoadAction, Function0<Unit> onReadyAction, Function0<Unit> onFailAction) {
        loadAd(context, rule, onAdSize, onPreLoadAction, onReadyAction, onFailAction);
    }

    default void loadAd(Context context, AdSlot.AdFrequencyRule rule, Function2<? super Integer, ? super Integer, Unit> onAdSize,
                        Function0<Unit> onPreLoadAction, Function0<Unit> onReadyAction, Function0<Unit> onFailAction) {
        createInterstitialAd(context, rule, onAdSize, onPreLoadAction, onReadyAction, onFailAction);
    }

    /** The banner view of item; onShown runs once the ad is ready to show. */
    default View createAdView(Context context, AdSlot item, Function0<Unit> onShown) {
        // Kotlin function types called from Java must return Unit, hence the lambdas returning
        // Unit.INSTANCE. onShown is wired as the ready callback; size, pre-load and failure go to
        // no-ops.
        Function0<Unit> none = () -> Unit.INSTANCE;
        return createBannerView(context, item, (width, height) -> Unit.INSTANCE, none, onShown, none);
    }

    /** The banner view of item; onAdSize gets the banner's width and height (dp) once they are known. */
    default View createAdView(Context context, AdSlot item, Function2<? super Integer, ? super Integer, Unit> onAdSize) {
        Function0<Unit> none = () -> Unit.INSTANCE;
        // Only the size callback is kept; pre-load, readiness and failure go to no-ops.
        return createBannerView(context, item, onAdSize, none, none, none);
    }

    /** The banner view of item, with no callbacks. */
    default View createView(Context context, AdSlot item) {
        Function0<Unit> none = () -> Unit.INSTANCE;
        return createBannerView(context, item, (width, height) -> Unit.INSTANCE, none, none, none);
    }
}
