// Stand-in for com.android.billingclient.api.QueryPurchasesParams (Play Billing 5+, not served): the
// product type ("inapp" or "subs") a purchases query asks for.
package com.android.billingclient.api;

public class QueryPurchasesParams {
    private final String productType;

    protected QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getProductType() {
        return productType;
    }

    public static class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            // A null type passes here, while the library's build() throws when none is set.
            return new QueryPurchasesParams(productType);
        }
    }
}
