/*
 * Models the rows of a bundle payment options list as a sealed hierarchy. Each subclass fixes a
 * viewType from 1 to 7 and wraps one or more payload items. Rows that are built from bundles
 * lazily compute a list of (bundle id, price) pairs and pick the lowest with findCheapest.
 * Equality and hashing use only the concrete class, viewType and the item list.
 */
package app.payment.options

import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.publications.model.HubItem

sealed class BundlePaymentOptionsItem<T>(
    var items: List<T>,
    val viewType: Int
) {
    constructor(item: T, viewType: Int) : this(listOf(item), viewType)

    /**
     * A linear scan keeps the first entry with a strictly lower price, so ties go to the earlier
     * entry. For example, [(5, 3.0), (7, 2.0), (9, 2.0)] yields (7, 2.0). An empty list returns
     * (0, Float.MAX_VALUE).
     */
    fun findCheapest(priceEntries: List<Pair<Int, Float>>): Pair<Int, Float> {
        var cheapest = Pair(0, Float.MAX_VALUE)
        priceEntries.forEach {
            if (cheapest.second > it.second) {
                cheapest = it
            }
        }
        return cheapest
    }

    /**
     * Produces exactly one entry per bundle, in list order.
     */
    fun List<Bundle>.toPriceEntries(): List<Pair<Int, Float>> {
        val priceEntries = mutableListOf<Pair<Int, Float>>()
        forEach {
            // The store price wins over the bundle's own price when an IAP product is attached
            priceEntries.add(Pair(it.getId(), it.iapProduct?.price?.toFloat() ?: it.getPrice()))
        }
        return priceEntries
    }


    class BundleItem(bundles: List<Bundle>, val newspapers: List<HubItem.Newspaper>) : BundlePaymentOptionsItem<Bundle>(bundles, 1) {

        val priceEntries by lazy { bundles.toPriceEntries() }
        val cheapest by lazy { findCheapest(priceEntries) }

        override fun getTitle(): String {
            return getItem().title
        }

    }

    class BundlePairItem(bundlePairs: List<Pair<Bundle, NewspaperBundleInfo>>, val newspapers: List<HubItem.Newspaper>) : BundlePaymentOptionsItem<Pair<Bundle, NewspaperBundleInfo>>(bundlePairs, 2) {

        val priceEntries by lazy {
            val priceEntries = mutableListOf<Pair<Int, Float>>()
            // The pairs are sorted with BundleComparator before pricing, so entry order and
            // findCheapest's tie-breaking follow that sort. When no IAP product is attached, the
            // fallback price comes from the NewspaperBundleInfo.
            bundlePairs.sortedWith(BundleComparator<Any>()).forEach {
                val price = it.first.iapProduct?.price?.toFloat() ?: it.second.price.toFloat()
                priceEntries.add(Pair(it.first.getId(), price))
            }
            priceEntries
        }
        val cheapest by lazy { findCheapest(priceEntries) }

        override fun getTitle(): String {
            return getItem().first.title
        }

    }

    class SingleBundleItem(bundles: List<Bundle>, val newspapers: List<HubItem.Newspaper>) : BundlePaymentOptionsItem<Bundle>(bundles, 3) {

        val priceEntries by lazy { bundles.toPriceEntries() }
        val cheapest by lazy { findCheapest(priceEntries) }

        override fun getTitle(): String {
            return getItem().title
        }

    }

    class NewspaperBundleItem(val info: NewspaperBundleInfo, val bundle: Bundle, val isSubscribed: Boolean) : BundlePaymentOptionsItem<NewspaperBundleInfo>(info, 4) {

        override fun getTitle(): String {
            return getItem().title
        }
    }

    /**
     * The footer and restore rows wrap a fixed marker string and return their viewType as the
     * title.
     */
    class FooterItem:BundlePaymentOptionsItem<String>("FooterItemView",5) {
        override fun getTitle(): Any {
            return viewType
        }
    }
    class RestorePurchasesItem:BundlePaymentOptionsItem<String>("RestorePurchasesItemView",6){
        override fun getTitle(): Any {
            return viewType
        }
    }

    class IapProductItem(
        singleIapProduct: IapProduct,
        val issuesResponse: GetIssuesResponse?,
        val isSingle: Boolean
    ) : BundlePaymentOptionsItem<IapProduct>(singleIapProduct, 7) {
        /**
         * A null product title becomes an empty string.
         */
        override fun getTitle(): String =
            getItem().title ?: ""
    }

    abstract fun getTitle(): Any

    /**
     * Because the runtime class is compared, two different subclasses are never equal even with
     * the same items and viewType. The lazy price fields play no part in equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as BundlePaymentOptionsItem<*>

        if (viewType != other.viewType) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = viewType
        result = 31 * result + items.hashCode()
        return result
    }


    /**
     * Several getTitle overrides depend on this call, and first() throws NoSuchElementException if
     * items has been set to an empty list.
     */
    fun getItem(): T {
        return items.first()
    }


}
