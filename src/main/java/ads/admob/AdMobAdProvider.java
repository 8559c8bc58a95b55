/*
 * Android ad provider that supports only banners. It builds an AdView for an AdSlot's ad unit,
 * attaches a BannerAdListener that turns SDK events into the caller's ready and failure callbacks,
 * and passes on a plain AdRequest. Interstitial requests are refused, which matches
 * isInterstitialSupported returning false, so callers must check that flag before asking for one.
 */
package ads.admob;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NotImplementedError;
import kotlin.Unit;

import ads.AdSlot;
import ads.AdProvider;
import timber.log.Timber;

public final class AdMobAdProvider implements AdProvider {
    @Override
    public final void setAdUnitId(String str) {
    }

    @Override
    public final boolean isInterstitialSupported() {
        return false;
    }

    @Override
    public final boolean isBannerSupported() {
        return true;
    }

    @Override
    public final View createBannerView(Context context, AdSlot item, Function2<? super Integer, ? super Integer, Unit> onAdSize, Function0<Unit> onPreLoadAction, Function0<Unit> onReadyAction, Function0<Unit> onFailAction) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(onAdSize, "onAdSize");
        Intrinsics.checkNotNullParameter(onPreLoadAction, "onPreLoadAction");
        Intrinsics.checkNotNullParameter(onReadyAction, "onReadyAction");
        Intrinsics.checkNotNullParameter(onFailAction, "onFailAction");
        // The listener is attached before the request is handed to adView.a.d. onPreLoadAction
        // runs just before that hand-off, so it comes before anything the hand-off sets off.
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.h);
        adView.setAdUnitId(item.adUnitId);
        adView.setAdListener(new BannerAdListener(onReadyAction, onFailAction));
        // The request comes from a default Builder with nothing added, so it carries no extras of
        // its own.
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = new AdRequest(builder);
        onPreLoadAction.invoke();
        adView.a.d(request.a());
        return adView;
    }

    /**
     * Always throws NotImplementedError once the null checks pass; context and rule are neither
     * checked nor used.
     */
    @Override
    public final void createInterstitialAd(Context context, AdSlot.AdFrequencyRule rule, Function2<? super Integer, ? super Integer, Unit> onAdSize, Function0<Unit> onPreLoadAction, Function0<Unit> onReadyAction, Function0<Unit> onFailAction) {
        Intrinsics.checkNotNullParameter(onAdSize, "onAdSize");
        Intrinsics.checkNotNullParameter(onPreLoadAction, "onPreLoadAction");
        Intrinsics.checkNotNullParameter(onReadyAction, "onReadyAction");
        Intrinsics.checkNotNullParameter(onFailAction, "onFailAction");
        throw new NotImplementedError("AdMob interstitials are not supported");
    }

    /**
     * Adapts two listener events to the caller's callbacks; every other event keeps AdListener's
     * inherited behaviour.
     */
    public static final class BannerAdListener extends AdListener {
        public final Function0<Unit> onReadyAction;
        public final Function0<Unit> onFailAction;

        public BannerAdListener(Function0<Unit> onReadyAction, Function0<Unit> onFailAction) {
            this.onReadyAction = onReadyAction;
            this.onFailAction = onFailAction;
        }

        /**
         * Timber's tag applies only to the next log call, so it is set right before the error text
         * is logged under Ads. onFailAction runs after that.
         */
        @Override
        public final void onAdFailedToLoad(LoadAdError error) {
            Timber.Forest log = Timber.Forest;
            log.tag("Ads");
            log.e(error.toString());
            this.onFailAction.invoke();
        }

        /**
         * Only runs onReadyAction; nothing else happens on this event.
         */
        @Override
        public final void e() {
            this.onReadyAction.invoke();
        }
    }
}
