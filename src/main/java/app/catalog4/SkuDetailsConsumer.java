/*
 * Applies store product details to a list of bundles and publishes the bundles that end up with a
 * price. The incoming map is keyed by product ID. Each matching bundle gets a formatted price,
 * taken first from its subscription offer and otherwise from its one-time offer. Bundles without a
 * non-empty price are dropped. The presenter then builds display items from the remaining bundles
 * and the categories, and posts them to its bundles state.
 */
package app.catalog4;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.Result;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

public final class SkuDetailsConsumer implements Consumer {
    public final GetIssuesResponse response;
    public final List it;
    public final BundleViewModel presenter;
    public final List categories;
    public final Result bundles;

    public SkuDetailsConsumer(GetIssuesResponse response, List it, BundleViewModel presenter, List categories, Result bundles) {
        this.response = response;
        this.it = it;
        this.presenter = presenter;
        this.categories = categories;
        this.bundles = bundles;
    }

    @Override
    public void accept(Object o) {
        GetIssuesResponse response = this.response;
        Iterable it = this.it;
        BundleViewModel presenter = this.presenter;
        List categories = this.categories;
        Result bundles = this.bundles;
        Map skuDetails = (Map) o;

        Intrinsics.checkNotNullParameter(it, "$it");
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(bundles, "$bundles");

        // The issues response is optional; when present, it receives the same product details map.
        if (response != null) {
            response.applyProductDetails(skuDetails);
        }

        // A bundle whose product ID is not in the map is skipped and keeps whatever localizedPrice
        // it already had.
        for (Bundle bundle : (Iterable<Bundle>) it) {
            Intrinsics.checkNotNullExpressionValue(skuDetails, "skuDetails");
            com.android.billingclient.api.ProductDetails skuDetail = (com.android.billingclient.api.ProductDetails) skuDetails.get(bundle.getProductId());
            if (skuDetail != null) {

                String price = null;
                List pricing = skuDetail.getSubscriptionOfferDetails();
                if (pricing != null) {
                    // Only the first subscription offer is used, and within it only the last
                    // pricing phase. For example, an offer with a free trial phase followed by a
                    // paid recurring phase yields the paid phase's formatted price.
                    com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails pricingItem = (com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails) CollectionsKt.firstOrNull((List) pricing);
                    com.android.billingclient.api.ProductDetails.PricingPhases offer = pricingItem != null ? pricingItem.getPricingPhases() : null;
                    if (offer != null) {
                        List offers = offer.getPricingPhaseList();
                        com.android.billingclient.api.ProductDetails.PricingPhase offerItem = offers != null ? (com.android.billingclient.api.ProductDetails.PricingPhase) CollectionsKt.lastOrNull((List) offers) : null;
                        price = offerItem != null ? offerItem.getFormattedPrice() : null;
                    }
                }

                // A one-time purchase price is used only when no subscription price was found.
                if (price == null) {
                    com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = skuDetail.getOneTimePurchaseOfferDetails();
                    if (oneTimeOffer != null) {
                        price = oneTimeOffer.getFormattedPrice();
                    }
                }

                // This is assigned even when both lookups gave null, which clears any earlier
                // price for a bundle that does have product details.
                bundle.localizedPrice = price;
            }
        }

        // Keeps only bundles with a non-empty price. A bundle whose price is null or "" is left
        // out of the items built below.
        ArrayList<Bundle> local = new ArrayList<>();
        for (Object element : it) {
            String skuPrice;
            Bundle item = (Bundle) element;
            skuPrice = item.localizedPrice;
            if (skuPrice != null && skuPrice.length() > 0) {
                local.add(item);
            }
        }

        List items = presenter.buildBundleItems(local, categories, response);
        // The built items are mapped into the bundles Result received earlier before being posted
        // to the presenter's bundles state.
        presenter.getBundlesState().postValue(bundles.map(items));
    }
}
