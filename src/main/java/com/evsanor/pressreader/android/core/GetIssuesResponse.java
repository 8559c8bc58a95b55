/*
 * Holds what an issue purchase needs: a string map of issue attributes (cid, date, issue-title,
 * price), in-app products, bundle products, the service and three flags. applyProductDetails
 * merges Play Billing ProductDetails into the in-app products by product id and drops any product
 * with no details. Accessors read typed values out of the map; cid, issueDate, setProducts,
 * getProducts and setSkuDetails only delegate to other methods. The object is Parcelable, and
 * createFromParcel reads the fields in exactly the order writeToParcel writes them.
 */
package com.evsanor.pressreader.android.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.service2.IssueApi;

import app.core.Services;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.iap.IapProduct;

import logging.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.android.billingclient.api.ProductDetails;

public class GetIssuesResponse implements Parcelable {

    /**
     * Read by key through getCid, getIssueDate, getIssueTitle and getPrice; addIssueData merges
     * more entries in.
     */
    public HashMap<String, String> issueData;
    /**
     * The constructor and setIapProducts turn null into an empty LinkedList; applyProductDetails
     * removes entries, so the list must support removal.
     */
    public List<IapProduct> iapProducts;
    /**
     * Stored as given and may be null.
     */
    public List<BundleProduct> bundleProducts;
    public Service service;
    /** Whether the order includes the supplements (the loader passes includeSupplements here). */
    public boolean showIssues;
    /** Whether the download is skipped after the order. */
    public boolean cached;
    public String sourceName;
    public boolean fromServer;

    public GetIssuesResponse() {
        // Defaults: empty map and lists, the default service, showIssues false, cached true,
        // fromServer false and no source name.
        this(new HashMap<>(), new ArrayList<>(), new ArrayList<>(), Services.getDefaultService(), false, true, false, null);
    }

    public final String getCid() {
        return issueData.get("cid");
    }

    public final Date getIssueDate() {
        try {
            // A date the format cannot parse is logged and rethrown unchecked, so callers get no
            // checked exception.
            return IssueApi.newDateFormat().parse(issueData.get("date"));
        } catch (ParseException e) {
            Logger.instance.e(e, "No valid issue data", new Object[0]);
            throw new RuntimeException(e);
        }
    }

    public final List<String> getProductIds() {
        // A null list gives an empty result; otherwise the ids keep the product order.
        int size = iapProducts != null ? iapProducts.size() : 0;
        List<String> productIds = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            IapProduct item = iapProducts.get(i);
            productIds.add(item.productId);
        }

        return productIds;
    }

    public final String getIssueTitle() {
        return issueData.get("issue-title");
    }

    public final double getPrice() {
        double price = 0;
        try {
            // Parsed as a float and widened, so "4.99" becomes about 4.98999977; a missing value
            // (NullPointerException) or bad text is logged and gives 0.
            String priceVal = issueData.get("price");
            price = Float.parseFloat(priceVal);
        } catch (Exception e) {
            Logger.log(e);
        }

        return price;
    }

    public final void setIapProducts(List<IapProduct> products) {
        iapProducts = products == null ? new LinkedList<>() : products;
    }

    public final String cid() {
        return getCid();
    }

    public final Date issueDate() {
        return getIssueDate();
    }

    public final void setProducts(List<IapProduct> products) {
        setIapProducts(products);
    }

    public final List<IapProduct> getProducts() {
        return iapProducts;
    }

    public final void applyProductDetails(Map<String, ProductDetails> details) {
        if (iapProducts != null) {
            // The explicit iterator lets products with no details be removed during the loop
            // without a ConcurrentModificationException.
            for (Iterator<IapProduct> it = iapProducts.iterator(); it.hasNext(); ) {
                IapProduct iap = it.next();
                ProductDetails detail = details.get(iap.productId);
                if (detail != null) {
                    iap.details = detail;
                    // A product with at least one subscription offer is priced from that offer;
                    // otherwise it is priced from its one-time purchase details.
                    boolean haveBundle = detail.getSubscriptionOfferDetails() != null &&
                            !detail.getSubscriptionOfferDetails().isEmpty();
                    iap.hasOffers = haveBundle;

                    if (haveBundle) {
                        List<ProductDetails.SubscriptionOfferDetails> bundles = detail.getSubscriptionOfferDetails();
                        ProductDetails.SubscriptionOfferDetails bundle = bundles.get(0);
                        List<ProductDetails.PricingPhase> bundleTiers = bundle.getPricingPhases().getPricingPhaseList();
                        // The last pricing phase is the one that applies after any introductory
                        // phases, e.g. [free trial, 9.99/month] gives 9.99.
                        ProductDetails.PricingPhase lastTier = bundleTiers.get(bundleTiers.size() - 1);

                        iap.formattedPrice = lastTier.getFormattedPrice();
                        iap.title = detail.getTitle();
                        // Micros to units: 9990000 / 1000000f = 9.99.
                        iap.price = lastTier.getPriceAmountMicros() / 1000000f;
                        iap.currency = lastTier.getPriceCurrencyCode();
                    } else {
                        ProductDetails.OneTimePurchaseOfferDetails priceInfo = detail.getOneTimePurchaseOfferDetails();
                        iap.formattedPrice = priceInfo.getFormattedPrice();
                        iap.title = detail.getTitle();
                        iap.price = priceInfo.getPriceAmountMicros() / 1000000f;
                        iap.currency = priceInfo.getPriceCurrencyCode();
                    }
                } else {
                    // Products that Billing returned no details for are removed from the list.
                    it.remove();
                }
            }
        }
    }

    /** The name the payment flow uses for applyProductDetails. */
    public final void setSkuDetails(Map<String, ProductDetails> details) {
        applyProductDetails(details);
    }

    public final void addIssueData(HashMap<String, String> dataToAdd) {
        // Entries for keys that already exist are overwritten with the new values.
        for (String key : dataToAdd.keySet()) {
            issueData.put(key, dataToAdd.get(key));
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This order (map, two lists, service, showIssues, cached, sourceName, fromServer) must
        // match createFromParcel.
        dest.writeMap(this.issueData);
        dest.writeTypedList(this.iapProducts);
        dest.writeTypedList(this.bundleProducts);
        dest.writeParcelable(this.service, flags);
        dest.writeInt(this.showIssues ? 1 : 0);
        dest.writeInt(this.cached ? 1 : 0);
        dest.writeString(this.sourceName);
        dest.writeInt(this.fromServer ? 1 : 0);
    }

    public GetIssuesResponse(HashMap<String, String> issueData, List<IapProduct> iapProducts, List<BundleProduct> bundleProducts, Service service, boolean showIssues, boolean cached, boolean fromServer, String sourceName) {
        this.issueData = issueData;
        // Accepts null and substitutes an empty LinkedList; bundleProducts gets no such default.
        this.iapProducts = iapProducts == null ? new LinkedList<>() : iapProducts;
        this.bundleProducts = bundleProducts;
        this.service = service;
        this.showIssues = showIssues;
        this.fromServer = fromServer;
        this.cached = cached;
        this.sourceName = sourceName;
    }

    public static final Parcelable.Creator<GetIssuesResponse> CREATOR = new Parcelable.Creator<GetIssuesResponse>() {
        @Override
        public GetIssuesResponse createFromParcel(Parcel source) {
            HashMap<String, String> issueData = new HashMap<>();
            List<IapProduct> iapProducts = new ArrayList<>();
            List<BundleProduct> bundleProducts = new ArrayList<>();
            source.readMap(issueData, HashMap.class.getClassLoader());
            source.readTypedList(iapProducts, IapProduct.CREATOR);
            source.readTypedList(bundleProducts, BundleProduct.CREATOR);
            Service service = source.readParcelable(Service.class.getClassLoader());
            // Flags travel as ints, and only the value 1 reads back as true.
            boolean showIssues = source.readInt() == 1;
            boolean cached = source.readInt() == 1;
            String sourceName = source.readString();
            boolean fromServer = source.readInt() == 1;
            // The constructor takes fromServer before sourceName, the reverse of the order in the
            // parcel, so the locals are passed in constructor order.
            return new GetIssuesResponse(issueData, iapProducts, bundleProducts, service, showIssues, cached, fromServer, sourceName);
        }

        @Override
        public GetIssuesResponse[] newArray(int size) {
            return new GetIssuesResponse[size];
        }
    };
}
