/*
 * Holds an optional premium product id and a trial-eligibility flag.
 */
package app.pricing

data class PremiumProductInfo(
    @JvmField val premiumProductId: String? = null,
    val isTrialEligible: Boolean = false
)
