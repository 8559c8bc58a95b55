/*
 * Static mappers only; the private constructor prevents instances. Both build a PurchaseItem with
 * null strings replaced by empty ones, pass the same amount as both price arguments and false as
 * the last flag. The type is Subscription for an offer and SingleCopy for an issue.
 */
package app.offers;

import analytics3.AnalyticsTracker;

import app.pricing.Offer;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.iap.IapProduct;

/**
 * Turns what the payment screen sells into the purchase item the analytics trackers log: a
 * subscription plan, or the single issue of an issues response. Nothing to sell gives null.
 */
public final class OfferMapper {
    private OfferMapper() {
    }

    public static AnalyticsTracker.PurchaseItem toTrackingItem(Offer offer) {
        if (offer == null) {
            return null;
        }
        // A subscription plan carries its own currency, unlike an issue, whose currency is taken
        // from its products.
        return new AnalyticsTracker.PurchaseItem(orEmpty(offer.id), orEmpty(offer.name), AnalyticsTracker.PurchaseType.Subscription,
                offer.amount, orEmpty(offer.currency), offer.amount, false);
    }

    public static AnalyticsTracker.PurchaseItem toTrackingItem(GetIssuesResponse response) {
        if (response == null) {
            return null;
        }
        // An issue's currency is that of the first IAP product that has one. Products with
        // currencies null, "EUR" and "USD" give "EUR". With no products, or none with a currency,
        // it stays empty.
        String currency = "";
        if (response.iapProducts != null) {
            for (IapProduct product : response.iapProducts) {
                if (product.currency != null) {
                    currency = product.currency;
                    break;
                }
            }
        }
        // getPrice is read once and passed as both price arguments.
        double price = response.getPrice();
        return new AnalyticsTracker.PurchaseItem(orEmpty(response.getCid()), orEmpty(response.getIssueTitle()),
                AnalyticsTracker.PurchaseType.SingleCopy, price, currency, price, false);
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }
}
