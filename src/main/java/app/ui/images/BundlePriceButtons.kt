/*
 * Binds subscription bundle prices to MaterialButtons and sends clicks to listener, which must be
 * set before clicks do anything. bindButtons sorts the bundles by period and then writes the text
 * of each button in the holder. That text is a per-period price built by formatPrice, followed by
 * a savings note from formatSavings. bindButton does the same for one button and one bundle info.
 * The price comes from the IAP product when there is one, and otherwise from the bundle's own
 * price fields.
 */
package app.ui.images

import android.content.Context
import android.view.View
import app.core.Period
import app.publication.ui.ThumbnailLoader
import com.google.android.material.button.MaterialButton
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct
import java.text.SimpleDateFormat
import java.util.Locale
import pricing.PriceFormatter

/**
 * A helper class for binding pricing bundles. Reuses a set of buttons, provided by
 * the holder.
 */
class BundlePriceButtons(
    var label: String
) {
    interface BundleActions : ThumbnailLoader.ThumbnailRequestListener {
        fun onBundleSelected(bundle: Bundle)
        fun onBundleInfoSelected(info: NewspaperBundleInfo, bundle: Bundle)

        fun onProductSelected(product: IapProduct)

        fun onRetry()
    }

    val dateFormat = SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault())
    val pricing = ThumbnailLoader()
    @JvmField var listener: BundleActions? = null

    /**
     * When showMonthly is false, the button shows the bare price and currency is not used.
     */
    fun bindButton(btn: MaterialButton, bundle: Bundle, bundleInfo: NewspaperBundleInfo, showMonthly: Boolean, currency: String) {
        btn.visibility = View.VISIBLE
        val product = bundle.iapProduct
        val monthPrice = product?.let { PriceFormatter.formatIapPrice(it.price, it.currency) }
            ?: PriceFormatter.formatPrice(bundleInfo.price, bundle.displayPrice)
        val text = if (showMonthly) {
            formatPrice(btn.context, bundle, monthPrice, currency)
        } else {
            monthPrice
        }
        btn.text = text
        btn.setOnClickListener { listener?.onBundleInfoSelected(bundleInfo, bundle) }
    }

    /**
     * In each Pair, first is a count multiplied by oneMonth.second and second is a price.
     * bundleInfos is read by index against the sorted bundles, so it must follow the same order.
     */
    fun bindButtons(
        bundles: List<Bundle>,
        bundleInfos: List<Pair<Int, Float>>,
        oneMonth: Pair<Int, Float>,
        buttonsHolder: BundlePricesLayout.Holder,
        context: Context
    ) {
        buttonsHolder.setItemCount(bundles.size)
        val sortedBundles = bundles.sortedWith(BundleOrderComparator())
        for (i in 0 until buttonsHolder.container.childCount) {
            val bundle = sortedBundles[i]
            val product = bundle.iapProduct
            val bundleInfo = bundleInfos[i]
            val currency = product?.currency ?: bundle.displayPrice
            val savings = formatSavings(context, bundleInfo, oneMonth, currency)
            val btn = buttonsHolder.container.getChildAt(i) as MaterialButton
            btn.visibility = View.VISIBLE
            val bundlePrice =
                product?.let { PriceFormatter.formatIapPrice(it.price, it.currency) }
                    ?: bundle.localizedPrice ?: PriceFormatter.formatPrice(bundle.price, bundle.displayPrice)

            btn.text = formatPrice(btn.context, bundle, bundlePrice, savings)
            btn.setOnClickListener { listener?.onBundleSelected(bundle) }
        }
    }

    /**
     * The last argument is appended after a space unless it is empty; bindButtons passes the
     * savings text there. Unlisted periods use "%s", the bare price.
     */
    fun formatPrice(context: Context, bundle: Bundle, monthPrice: String, currency: String): String {
        val priceStr = when (bundle.period) {
            Period.BiYearly -> context.resources.getString(R.string.bundle_price_per_bi_year)
            Period.Yearly -> context.resources.getString(R.string.bundle_price_per_year)
            Period.HalfYearly -> context.resources.getString(R.string.bundle_price_per_half_year)
            Period.Quarterly -> context.resources.getString(R.string.bundle_price_per_quarter)
            Period.Monthly -> context.resources.getString(R.string.bundle_price_per_month)
            Period.BiWeekly -> context.resources.getString(R.string.bundle_price_per_bi_week)
            Period.Weekly -> context.resources.getString(R.string.bundle_price_per_week)
            Period.Months -> {
                val format = context.resources.getString(R.string.bundle_price_per_amount_months)
                // Fills the month count and puts a literal "%s" back in, so the second
                // String.format can still place the price.
                String.format(format, "%s", bundle.months)
            }
            else -> "%s"
        }
        return String.format(
            Locale.US,
            priceStr,
            monthPrice
        ).let { if (currency.isEmpty()) it else it + " " + currency }
    }

    /**
     * With oneMonth (1, 10) and bundleInfo (12, 100), the check gives 10 × 11 − 100 = 10 > 0, so
     * savings are 10 × 12 − 100 = 20. With bundleInfo (12, 110), the check gives 0, and the result
     * is the empty string.
     */
    fun formatSavings(context: Context, bundleInfo: Pair<Int, Float>, oneMonth: Pair<Int, Float>, currency: String): String {
        val savings = if (oneMonth.second * (bundleInfo.first - oneMonth.first) - bundleInfo.second <= 0f) {
            -1f
        } else {
            oneMonth.second * bundleInfo.first - bundleInfo.second
        }
        return if (savings > 0) {
            val s = context.resources.getString(R.string.bundle_price_save)
            String.format(Locale.US, s, PriceFormatter.formatAmount(savings, currency, Locale.getDefault()))
        } else ""
    }

    class BundleOrderComparator : Comparator<Bundle> {
        /**
         * Sorts by period ordinal in descending order.
         */
        override fun compare(a: Bundle, b: Bundle) = compareValues(b.period.ordinal, a.period.ordinal)
    }
}
