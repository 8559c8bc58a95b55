/*
 * Models one purchasable store product, either as the server lists it or built from a bundle, and
 * carries it between components as a Parcelable. The identity fields are final, while title,
 * price, offers, date and periods stay mutable and are filled in after creation. The bundle
 * constructor derives the product's flags from its period and chains to the main one. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them, with sentinel values
 * letting a null date or period survive the trip.
 */
package com.evsanor.pressreader.android.iap;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.Period;

import com.android.billingclient.api.ProductDetails;

import java.util.Date;

/**
 * A store product offered for an issue or title, as the server lists it (a "products" child:
 * product-name, sku, flags, back-issues, internal-bundle-id). The store's details, title and price
 * are filled in once the store has been queried.
 */
public final class IapProduct implements Parcelable {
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
    /** The term and trial term of a product built from a bundle; null for the server's products. */
    public Period period;
    public Period trialPeriod;
    public String description;

    public IapProduct(String productName, String productId, boolean isSubscription, boolean nonConsumable,
                      boolean isRenewable, String backIssues, String internalBundleId) {
        this.productName = productName;
        this.productId = productId;
        this.isSubscription = isSubscription;
        this.nonConsumable = nonConsumable;
        this.isRenewable = isRenewable;
        this.backIssues = backIssues;
        this.internalBundleId = internalBundleId;
        // The title starts as the product name and stays so until something assigns a store title.
        this.title = productName;
    }

    /** A product for a bundle of get-bundles: the bundle's id, its product, price and terms. */
    public IapProduct(String bundleId, String productId, float price, boolean hasOffers, Period period,
                      Period trialPeriod, String description) {
        // isSubscription is true for any period except OneOff and false with no period. The
        // description serves as product name and title, the bundle id goes into internalBundleId,
        // the other two flags are false and backIssues is null.
        this(description, productId, period != null && period != Period.OneOff, false, false, null, bundleId);
        this.price = price;
        this.hasOffers = hasOffers;
        this.period = period;
        this.trialPeriod = trialPeriod;
        this.description = description;
    }

    private IapProduct(Parcel in) {
        // Arguments are read left to right, matching the first seven writes of writeToParcel.
        this(in.readString(), in.readString(), in.readInt() != 0, in.readInt() != 0, in.readInt() != 0,
                in.readString(), in.readString());
        title = in.readString();
        formattedPrice = in.readString();
        currency = in.readString();
        price = in.readFloat();
        hasOffers = in.readInt() != 0;
        long time = in.readLong();
        // Long.MIN_VALUE marks a null date: a real time, epoch 0 included, is written and read
        // back as is, while null becomes MIN_VALUE and turns back into null.
        date = time != Long.MIN_VALUE ? new Date(time) : null;
        int value = in.readInt();
        // An ordinal of -1 marks a null period; any other value indexes Period.values(), so
        // writing and reading rely on the same enum order.
        period = value >= 0 ? Period.values()[value] : null;
        value = in.readInt();
        trialPeriod = value >= 0 ? Period.values()[value] : null;
        description = in.readString();
    }

    /** The bundle of get-bundles the product buys, if any. */
    public String getBundleId() {
        return internalBundleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The store's details are not kept: they are queried again. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productName);
        dest.writeString(productId);
        dest.writeInt(isSubscription ? 1 : 0);
        dest.writeInt(nonConsumable ? 1 : 0);
        dest.writeInt(isRenewable ? 1 : 0);
        dest.writeString(backIssues);
        dest.writeString(internalBundleId);
        dest.writeString(title);
        dest.writeString(formattedPrice);
        dest.writeString(currency);
        dest.writeFloat(price);
        dest.writeInt(hasOffers ? 1 : 0);
        dest.writeLong(date != null ? date.getTime() : Long.MIN_VALUE);
        dest.writeInt(period != null ? period.ordinal() : -1);
        dest.writeInt(trialPeriod != null ? trialPeriod.ordinal() : -1);
        dest.writeString(description);
    }

    public static final Parcelable.Creator<IapProduct> CREATOR = new Parcelable.Creator<IapProduct>() {
        @Override
        public IapProduct createFromParcel(Parcel source) {
            return new IapProduct(source);
        }

        @Override
        public IapProduct[] newArray(int size) {
            return new IapProduct[size];
        }
    };

    /** Only subscriptions end. */
    public final boolean getHasEndDate() {
        // An end date is claimed for every subscription even while date is still null, so callers
        // of getEndDate must handle null.
        return isSubscription;
    }

    public final Date getEndDate() {
        return date;
    }
}
