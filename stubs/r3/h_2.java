// Stand-in for com.android.billingclient.api.ProductDetails (Play Billing 5+, not served), under the
// short name the callers use: c = product id, g = subscription offers, a() = one-time offer. The
// stand-in store has no products, so only a test builds one.
package r3;

import java.util.ArrayList;

public final class h_2 {
    public final String c;
    public final String d;
    public final ArrayList g;
    private final a_2 oneTime;

    public h_2(String productId, String productType, a_2 oneTimeOffer, ArrayList subscriptionOffers) {
        this.c = productId;
        this.d = productType;
        this.oneTime = oneTimeOffer;
        this.g = subscriptionOffers;
    }

    public final a_2 a() {
        return oneTime;
    }

    /** OneTimePurchaseOfferDetails: a = formatted price. */
    public static final class a_2 {
        public final String a;

        public a_2(String formattedPrice) {
            this.a = formattedPrice;
        }
    }

    /** PricingPhase: a = formatted price. */
    public static final class b_2 {
        public final String a;

        public b_2(String formattedPrice) {
            this.a = formattedPrice;
        }
    }

    /** PricingPhases: a = the phases, in order. */
    public static final class c_2 {
        public final ArrayList a;

        public c_2(ArrayList phases) {
            this.a = phases;
        }
    }

    /** SubscriptionOfferDetails: b = its pricing phases. */
    public static final class d_2 {
        public final c_2 b;

        public d_2(c_2 pricingPhases) {
            this.b = pricingPhases;
        }
    }
}
