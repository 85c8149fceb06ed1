// A stand-in for the Play Billing library's QueryProductDetailsParams, not the real library.
// newBuilder() gives the params themselves; build() returns them. Of a product, only its id is
// kept.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {

    List<Product> productList;

    public static QueryProductDetailsParams newBuilder() {
        return new QueryProductDetailsParams();
    }

    public QueryProductDetailsParams setProductList(List<Product> productList) {
        this.productList = productList;
        return this;
    }

    public QueryProductDetailsParams build() {
        return this;
    }

    public static class Product {

        String productId;

        public static Product newBuilder() {
            return new Product();
        }

        public Product setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Product setProductType(String productType) {
            return this;
        }

        public Product build() {
            return this;
        }
    }
}
