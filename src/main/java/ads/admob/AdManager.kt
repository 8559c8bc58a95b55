/*
 * Serves Google Ad Manager ads. It builds banner views whose list of sizes depends on the slot's
 * format and placement and on whether the device is a tablet, and it loads interstitials. Page
 * views counted once per URL by trackUrl, interstitialsShown raised by InterstitialLoadCallback,
 * and the cached frequency rule together decide shouldShowAd. A banner first requests the head of
 * its size list and hands the rest to RotatingAdListener for retries. cacheInterstitialConfig must
 * succeed before shouldShowAd can return true, because with no rule the show limit falls to 0.
 */
package ads.admob

import ads.AdProvider
import ads.AdFormat
import ads.AdSlot
import ads.AdSlot.AdFrequencyRule
import ads.BannerPlacement
import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import app.di3.AppComponent
import java.util.ArrayDeque
import app.util.DeviceUtils

class AdManager : AdProvider {

    private var pageViews = 0
    internal var interstitialsShown = 0
    private var interstitialConfig: AdFrequencyRule? = null
    private val inlineSizes = listOf(AdSize(320, 100), AdSize(320, 50))
    private val articleSizes = listOf(AdSize(728, 90), AdSize(468, 60), AdSize(320, 100), AdSize(320, 50))
    private val interstitialSizes = listOf(AdSize(300, 250), AdSize(320, 100), AdSize(320, 50))
    private val interstitialArticleSizes = listOf(AdSize(300, 250), AdSize(728, 90), AdSize(468, 60), AdSize(320, 100), AdSize(320, 50))
    internal val fallbackSize = AdSize(320, 50)
    internal val leaderboardSize = AdSize(728, 90)
    private val loadedUrls = mutableSetOf<String>()

    override fun cacheInterstitialConfig(): Boolean {
        // Only the first non-null rule is kept, so later calls never replace it, and the method
        // returns true whether or not a rule was found.
        val config = (AppComponent.getInstance()
            .downloadStorage
            .getAd(BannerPlacement.ARTICLE, AdFormat.INTERSTITIAL)) as AdFrequencyRule?
        if (config != null && interstitialConfig == null) {
            interstitialConfig = config
        }
        return true
    }

    override fun trackUrl(url: String) {
        // A repeated URL adds nothing, so reloading a page does not move the interstitial
        // schedule.
        if (!loadedUrls.contains(url)) {
            loadedUrls.add(url)
            pageViews++
        }
    }

    override fun createAdView(context: Context,
                              item: AdSlot,
                              onAdSize: (width: Int, height: Int) -> Unit,
                              onPreLoadAction: () -> Unit,
                              onReadyAction: () -> Unit,
                              onFailAction: () -> Unit): View {
        val adManagerAdView = AdManagerAdView(context)
        adManagerAdView.adUnitId = item.adUnitId
        // Inline article slots get lists that open with 300x250; other slots get lists without it,
        // and tablets also get 728x90 and 468x60.
        val adSizes = if (item.format == AdFormat.INLINE && item.placement == BannerPlacement.ARTICLE) {
            if (DeviceUtils.isTablet()) interstitialArticleSizes else interstitialSizes
        } else {
            if (DeviceUtils.isTablet()) articleSizes else inlineSizes
        }
        // pop takes off the first size, so the queue holds only the retry sizes; on a phone inline
        // article slot, 300x250 is requested and 320x100 and 320x50 remain.
        val sizeQueue = ArrayDeque(adSizes)
        var loaded = false
        val size = sizeQueue.pop()
        adManagerAdView.setAdSizes(size)
        onAdSize(size.width, size.height)
        // loaded is passed by value, so the listener flips its own copy and this local stays
        // false.
        adManagerAdView.adListener = RotatingAdListener(
            onReadyAction,
            loaded,
            adManagerAdView,
            sizeQueue,
            this,
            onFailAction,
            onAdSize
        )
        onPreLoadAction()
        adManagerAdView.loadAd(AdManagerAdRequest.Builder().build())
        return adManagerAdView
    }

    // The first interstitial comes at the configured page view, later ones every interval page views.
    override fun shouldShowAd(): Boolean {
        // With no cached rule the limit is 0, and this returns false every time.
        if (interstitialsShown >= (interstitialConfig?.maxShows ?: 0)) return false
        val firstView = interstitialsShown == 0
        // After the first show, with firstPageView 3 and interval 2, shows fall due at page views
        // 5, 7 and so on until maxShows is reached.
        return if (firstView) {
            // With firstPageView 3 the first interstitial is due only when the count is exactly 3.
            pageViews == (interstitialConfig?.firstPageView ?: 0)
        } else {
            (pageViews - (interstitialConfig?.firstPageView ?: 0)).rem(interstitialConfig?.interval ?: 0) == 0
        }
    }

    override fun loadAd(context: Context, rule: AdFrequencyRule,
                        onAdSize: (Int, Int) -> Unit,
                        onPreLoadAction: () -> Unit,
                        onReadyAction: () -> Unit,
                        onFailAction: () -> Unit) {
        // The callback shows the ad as soon as it loads, so calling this is also the decision to
        // display it.
        AdManagerInterstitialAd.load(context,
            rule.adUnitId,
            AdManagerAdRequest.Builder().build(),
            InterstitialLoadCallback(onReadyAction, context, rule, this),
        )
    }
}
