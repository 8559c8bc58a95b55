/*
 * Drives size fallback for a banner that AdManager.createAdView already sent for its first size;
 * the view, its remaining size queue and the callbacks all come from there, and each failed load
 * re-requests the same view at a new size.
 */
package ads.admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.util.ArrayDeque
import timber.log.Timber
import app.util.DeviceUtils

// On each failure retries with the next size; once the fallback size has failed too, reports the failure.
class RotatingAdListener(
    private val onReadyAction: () -> Unit,
    private var loaded: Boolean,
    private val adView: AdManagerAdView,
    private val sizeQueue: ArrayDeque<AdSize>,
    private val manager: AdManager,
    private val onFailAction: () -> Unit,
    private val onAdSize: (width: Int, height: Int) -> Unit,
) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Timber.tag("Ads")
        Timber.e(adError.toString())
        if (!loaded) {
            // On a phone inline non-article slot, a failed 320x100 request falls back to 320x50
            // from the queue; if that fails, the empty queue gives the 320x50 fallback and sets
            // loaded, and the next failure calls onFailAction.
            val size =
                if (sizeQueue.isNotEmpty()) sizeQueue.pop() else {
                    loaded = true
                    if (DeviceUtils.isTablet()) manager.leaderboardSize else manager.fallbackSize
                }
            // The new size is reported before reloading so the host can resize its container
            // first.
            onAdSize(size.width, size.height)
            adView.setAdSizes(size)
            adView.loadAd(AdManagerAdRequest.Builder().build())
        } else {
            onFailAction.invoke()
        }
    }

    override fun onAdLoaded() {
        // This fires for whichever size loads, whether the first request or a retry.
        onReadyAction()
    }
}
