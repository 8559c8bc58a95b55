/*
 * Parsing trims and uppercases the name first, so " inline " gives INLINE, and any other name
 * makes valueOf throw IllegalArgumentException.
 */
package ads

/** Where an ad sits on its screen, as the ad config's "position" attribute names it. */
enum class AdFormat {
    TOP, TOPFIXED, BOTTOM, INLINE, INTERSTITIAL;

    companion object {
        fun parse(value: String): AdFormat = valueOf(value.trim().uppercase())
    }
}
