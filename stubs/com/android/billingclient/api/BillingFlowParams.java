// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing 5+, not served): the
// product details a purchase flow is started for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    public final List<ProductDetails> products;

    BillingFlowParams(List<ProductDetails> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<ProductDetails> products = new ArrayList<>();

        public Builder addProduct(ProductDetails productDetails) {
            products.add(productDetails);
            return this;
        }

        /**
         * The library builds from ProductDetailsParams, throwing on none; this accepts an empty
         * list.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(new ArrayList<>(products));
        }
    }
}
