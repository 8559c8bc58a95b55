/*
 * Keeps the ads that are known for each placement in a BehaviorSubject and answers lookups by
 * placement and format. The subject starts with an empty map, so every lookup returns null or an
 * empty list until something pushes a new map into it. When the app configuration enables ads, the
 * init block starts a load on the IO scheduler and passes its result or error to the given
 * callbacks. Every getter reads the subject's current value when it is called.
 */
package ads

import android.content.Context
import app.core.ServiceRepository
import app.remoteconfig.AppConfiguration
import app.service2.TaskCallback
import app.ui.DispatchCallback

class AdsRepository(
    val context: Context,
    val appConfig: AppConfiguration,
    val serviceManager: ServiceRepository
) {
    var tag = AdsRepository::class.java.simpleName

    /**
     * Starts with an empty map rather than no value, so callers reading value before any load get
     * null slots instead of a missing subject value.
     */
    val adsByPlacement: io.reactivex.subjects.BehaviorSubject<Map<BannerPlacement, List<AdSlot>>> = io.reactivex.subjects.BehaviorSubject.createDefault(emptyMap())

    init {
        // Loads the ads in the background when they are enabled in the app configuration.
        if (appConfig.ads.enabled) {
            io.reactivex.Single.fromCallable(FilterFragment(this, 0)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(TaskCallback(this, 0), DispatchCallback(this, 3))
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : AdSlot> getAd(placement: BannerPlacement, position: AdFormat): T? {
        // Returns the first slot of the placement whose format matches. The cast to T is
        // unchecked, so a wrong T fails only where the caller uses the result, not here.
        return (adsByPlacement.value?.get(placement))?.find { it.format == position } as T?
    }

    /**
     * Counts the requested pairs that resolve to a slot. For example, three pairs of which two
     * find a slot give 2, and a repeated pair is counted each time.
     */
    fun countAds(vararg placements: Pair<out BannerPlacement, out AdFormat>): Int {
        var amount = 0
        placements.forEach { req ->
            if (getAd<AdSlot>(req.first, req.second) != null) {
                amount++
            }
        }
        return amount
    }

    /** [getAd] and [getInlineAdsIfExists] under the names the publications hub calls. */
    fun <T : AdSlot> getBanner(placement: BannerPlacement, position: AdFormat): T? = getAd(placement, position)

    fun <T : AdSlot> getInlineBanners(placement: BannerPlacement): List<T> = getInlineAdsIfExists(placement)

    fun <T : AdSlot> getAdvertisement(placement: BannerPlacement, position: AdFormat): T? = getAd(placement, position)

    @Suppress("UNCHECKED_CAST")
    fun <T : AdSlot> getInlineAdsIfExists(placement: BannerPlacement): List<T> {
        // Keeps only INLINE slots in stored order; a missing placement or map gives an empty list
        // through orEmpty.
        return adsByPlacement.value?.get(placement)?.filter { it.format == AdFormat.INLINE }?.map { it as T }.orEmpty()
    }
}
