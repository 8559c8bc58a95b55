/*
 * Orders bundle payment items by the sort order of the item each one wraps, highest first, because
 * the arguments reach compareValues in reverse order.
 */
package app.catalog4;

import app.payment.options.BundlePaymentOptionsItem;

import java.util.Comparator;

public final class BundleItemComparator<T> implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((BundlePaymentOptionsItem.BundleItem) o2).getItem().getSortOrder(), ((BundlePaymentOptionsItem.BundleItem) o1).getItem().getSortOrder());
    }
}
