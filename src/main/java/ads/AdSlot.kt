/*
 * Sealed hierarchy of ad config entries: every slot has a unit id, a placement and a format;
 * banners add nothing, inline ads add a list position, and frequency rules add interstitial timing
 * and sizes.
 */
package ads

/** One ad unit of the ad config: its unit id, screen and position there. */
sealed class AdSlot(@JvmField val adUnitId: String, val placement: BannerPlacement, val format: AdFormat) {

    /**
     * Open so that Ad can extend it; Ad adds no state, so the two can be told apart only by class.
     */
    open class Banner(adUnitId: String, placement: BannerPlacement, format: AdFormat) :
        AdSlot(adUnitId, placement, format)

    class Ad(adUnitId: String, placement: BannerPlacement, format: AdFormat) : Banner(adUnitId, placement, format)

    /** An ad among the items of a list; position is its place in the list. */
    open class InlineAd(adUnitId: String, placement: BannerPlacement, format: AdFormat, @JvmField val position: Int) :
        AdSlot(adUnitId, placement, format)

    class Inline(adUnitId: String, placement: BannerPlacement, format: AdFormat, position: Int) :
        InlineAd(adUnitId, placement, format, position)

    /** Interstitials: first at page view firstPageView, then every interval views, at most maxShows a session. */
    class AdFrequencyRule(
        adUnitId: String,
        placement: BannerPlacement,
        format: AdFormat,
        val firstPageView: Int,
        val interval: Int,
        val maxShows: Int,
        val sizes: List<Pair<Int, Int>>
    ) : AdSlot(adUnitId, placement, format)
}
