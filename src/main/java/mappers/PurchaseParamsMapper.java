/*
 * Builds the analytics purchase item for a product. Subscription or SingleCopy comes from
 * isSubscription, and a missing id, currency or name becomes an empty string.
 */
package mappers;

import analytics3.AnalyticsTracker;

import com.evsanor.pressreader.android.iap.IapProduct;

/**
 * Turns an in-app product about to be bought into the purchase item the analytics trackers log.
 */
public final class PurchaseParamsMapper {
    private PurchaseParamsMapper() {
    }

    public static AnalyticsTracker.PurchaseItem map(IapProduct product) {
        AnalyticsTracker.PurchaseType type = product.isSubscription ? AnalyticsTracker.PurchaseType.Subscription : AnalyticsTracker.PurchaseType.SingleCopy;
        // The name falls back from productName to title, then to an empty string.
        String name = product.productName != null ? product.productName : (product.title != null ? product.title : "");
        // The price fills two of PurchaseItem's arguments, and the last argument is always false.
        return new AnalyticsTracker.PurchaseItem(product.productId != null ? product.productId : "", name, type,
                product.price, product.currency != null ? product.currency : "", product.price, false);
    }
}
