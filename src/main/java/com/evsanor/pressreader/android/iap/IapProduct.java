package com.evsanor.pressreader.android.iap;

import com.android.billingclient.api.ProductDetails;

import java.util.Date;

/**
 * A store product offered for an issue or title, as the server lists it (a "products" child:
 * product-name, sku, flags, back-issues, internal-bundle-id). The store's details, title and price
 * are filled in once the store has been queried.
 */
public final class IapProduct {
    public final String productName;
    public final String productId;
    public final boolean isSubscription;
    public final boolean nonConsumable;
    public final boolean isRenewable;
    public final String backIssues;
    public final String internalBundleId;

    public String title;
    public String formattedPrice;
    public String currency;
    public float price;
    public boolean hasOffers;
    public ProductDetails details;
    /** The end of a subscription product; no attribute of the product element carries it. */
    public Date date;

    public IapProduct(String productName, String productId, boolean isSubscription, boolean nonConsumable,
                      boolean isRenewable, String backIssues, String internalBundleId) {
        this.productName = productName;
        this.productId = productId;
        this.isSubscription = isSubscription;
        this.nonConsumable = nonConsumable;
        this.isRenewable = isRenewable;
        this.backIssues = backIssues;
        this.internalBundleId = internalBundleId;
        this.title = productName;
    }

    /** Only subscriptions end. */
    public final boolean getHasEndDate() {
        return isSubscription;
    }

    public final Date getEndDate() {
        return date;
    }
}
