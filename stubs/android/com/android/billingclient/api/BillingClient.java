// A stand-in for the Play Billing library's BillingClient, not the real library: it answers
// unpaid. It connects with OK, queries answer OK from the static lists below (empty unless a test
// fills them), and a billing flow ends with USER_CANCELED and no purchase. Answers come at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    // Products the store offers; only tests fill these lists.
    public static final List<ProductDetails> catalogue = new ArrayList<>();
    // Purchases the user owns.
    public static final List<Purchase> ownedPurchases = new ArrayList<>();
    // Each product a billing flow was launched for, in order.
    public static final List<ProductDetails> launchedProducts = new ArrayList<>();

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface ProductType {
        String SUBS = "subs";
    }

    private PurchasesUpdatedListener listener;

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    // newBuilder() gives the client itself; build() returns it.
    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient build() {
        return this;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>(ownedPurchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails details : catalogue) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                if (product.productId.equals(details.productId)) {
                    found.add(details);
                }
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        for (BillingFlowParams.ProductDetailsParams productParams : params.productDetailsParamsList) {
            launchedProducts.add(productParams.productDetails);
        }
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        return new BillingResult(BillingResponseCode.OK);
    }
}
