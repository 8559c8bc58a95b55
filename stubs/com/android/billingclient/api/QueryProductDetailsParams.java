// Stand-in for com.android.billingclient.api.QueryProductDetailsParams (Play Billing 5+, not served):
// the products (id and type, "inapp" or "subs") a details query asks for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class QueryProductDetailsParams {
    private final List<Product> productList;

    protected QueryProductDetailsParams(List<? extends Product> productList) {
        this.productList = productList == null ? new ArrayList<>() : new ArrayList<>(productList);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<Product> getProductList() {
        return productList;
    }

    public static class Builder {
        private List<? extends Product> productList;

        public Builder setProductList(List<? extends Product> productList) {
            this.productList = productList;
            return this;
        }

        public QueryProductDetailsParams build() {
            // The library's build() throws on an empty or mixed-type list, but this one accepts
            // both, and null becomes empty.
            return new QueryProductDetailsParams(productList);
        }
    }

    public static class Product {
        private final String productId;
        private final String productType;

        protected Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getProductId() {
            return productId;
        }

        public String getProductType() {
            return productType;
        }

        public static class Builder {
            private String productId;
            private String productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            public Product build() {
                // The library throws when the id or type is missing, but here a null passes.
                return new Product(productId, productType);
            }
        }
    }
}
