/*
 * Parsing trims and uppercases first, so " page_n1" gives PAGE_N1, and an unknown name makes
 * valueOf throw IllegalArgumentException.
 */
package ads

/** The screen an ad belongs to, as the ad config's "placement" attribute names it. */
enum class BannerPlacement {
    HOME, EXPLORE, ARTICLE, DOWNLOADED, PAGE_0, PAGE_N1, ORDER;

    companion object {
        fun parse(value: String): BannerPlacement = valueOf(value.trim().uppercase())
    }
}
