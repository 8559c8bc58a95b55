/*
 * Handles an interstitial load: on success it calls the ready action, shows the ad at once over
 * the context, which is cast to Activity, and counts the show toward AdManager's limit only for
 * interstitial-format rules; failures are only logged.
 */
package ads.admob

import android.app.Activity
import android.content.Context
import ads.AdFormat
import ads.AdSlot.AdFrequencyRule
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import timber.log.Timber

class InterstitialLoadCallback(
    private val onReadyAction: () -> Unit,
    private val context: Context,
    private val rule: AdFrequencyRule,
    private val manager: AdManager
) : AdManagerInterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
        onReadyAction()
        ad.show(context as Activity)
        if (rule.format == AdFormat.INTERSTITIAL) {
            manager.interstitialsShown++
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Timber's tag applies to the next log call only, so it must come right before Timber.e.
        Timber.tag("Ads")
        Timber.e(adError.toString())
    }
}
