// A stand-in for the Play Billing library's QueryPurchasesParams, not the real library.
// newBuilder() gives the params themselves; build() returns them. The stand-in keeps no value.
package com.android.billingclient.api;

public class QueryPurchasesParams {

    public static QueryPurchasesParams newBuilder() {
        return new QueryPurchasesParams();
    }

    public QueryPurchasesParams setProductType(String productType) {
        return this;
    }

    public QueryPurchasesParams build() {
        return this;
    }
}
