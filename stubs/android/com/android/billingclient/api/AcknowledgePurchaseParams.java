// A stand-in for the Play Billing library's AcknowledgePurchaseParams, not the real library.
// newBuilder() gives the params themselves; build() returns them. The stand-in keeps no value.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
        return this;
    }

    public AcknowledgePurchaseParams build() {
        return this;
    }
}
