// A stand-in for the Play Billing library's BillingFlowParams, not the real library.
// newBuilder() gives the params themselves; build() returns them. The offer token is not kept.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {

    List<ProductDetailsParams> productDetailsParamsList;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }

    public static class ProductDetailsParams {

        ProductDetails productDetails;

        public static ProductDetailsParams newBuilder() {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails productDetails) {
            this.productDetails = productDetails;
            return this;
        }

        public ProductDetailsParams setOfferToken(String offerToken) {
            return this;
        }

        public ProductDetailsParams build() {
            return this;
        }
    }
}
