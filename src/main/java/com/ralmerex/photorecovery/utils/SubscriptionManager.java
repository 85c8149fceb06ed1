/*
 * Lazily created singleton that connects to Google Play Billing, records whether the user holds an
 * active subscription, and loads details for four subscription products. initBillingClient must
 * run first: it injects dataManager, builds the client with a purchase listener, and once the
 * connection succeeds calls checkPurchases and then getData. Purchase status is saved through
 * dataManager and announced by posting "UPDATE_PURCHASE" on EventBus; loaded products are sorted
 * by price and announced as "UPDATE_SKU_LIST". The other public methods fall back to
 * initBillingClient with the stored context when the client is null, and release drops every field
 * including the singleton.
 */
package com.ralmerex.photorecovery.utils;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.blankj.utilcode.util.LogUtils;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.data.IDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SubscriptionManager {
	private static SubscriptionManager									INSTANCE			= null;
	@Inject
	IDataManager dataManager;
	/**
	 * The order here does not reach callers, because sortData reorders the loaded results by
	 * price.
	 */
	private List<String>												productIdList		= Arrays.asList(
			"sub_photorecovery_2.9.3_1m",
			"sub_photorecovery_2.9.3_3m",
			"sub_photorecovery_2.9.3_6m",
			"sub_photorecovery_2.9.3_1y"
	);
	private BillingClient												billingClient;
	/**
	 * Kept so that methods finding billingClient null can retry initBillingClient; stays null if
	 * that was never called with a non-null context.
	 */
	private Context														context;
	/**
	 * Null until the first successful product query; each success replaces it with a new sorted
	 * copy.
	 */
	private ArrayList<ProductDetails> productDetails;
	
	private SubscriptionManager() {
	
	}
	
	/**
	 * Creates the instance on first use; after release, the next call builds a new one with
	 * default fields.
	 */
	public static SubscriptionManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new SubscriptionManager();
		}
		return INSTANCE;
	}
	
	public void initBillingClient(Context context) {
		// With a null context nothing is set up and the client stays null.
		if (context == null) {
			return;
		}
		this.context = context;
		MyApplication.getInstance().getAppComponent().inject(this);
		billingClient = BillingClient.newBuilder(context)
		                             .enablePendingPurchases()
		                             .setListener(new PurchasesUpdatedListener() {
			                             @Override
			                             public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
				                             // A null or empty update, such as a cancelled
				                             // purchase flow, leaves the saved status and
				                             // listeners unchanged.
				                             if (purchases != null && purchases.size() > 0) {
					                             boolean hasPurchased = false;
					                             // Stops at the first PURCHASED entry, so only that
					                             // one is acknowledged; if every entry is pending,
					                             // the saved status becomes false.
					                             for (Purchase purchase : purchases) {
						                             if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
							                             acknowledgePurchase(purchase);
							                             LogUtils.e("purchased");
							                             hasPurchased = true;
							                             break;
						                             }
						                             LogUtils.e("onPurchasesUpdated = skuID: " + purchase.toString());
					                             }
					                             dataManager.savePurchased(hasPurchased);
					                             EventBus.getDefault().post(new MessageEvent("UPDATE_PURCHASE", null));
				                             }
			                             }
		                             }).build();
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					LogUtils.e("onBillingSetupFinished: OK");
					// Runs only after a successful connection, since both queries need a connected
					// client; the purchase check is started before the product query.
					checkPurchases();
					getData();
				} else {
					LogUtils.e("onBillingSetupFinished: NOT OK");
				}
			}
			
			@Override
			public void onBillingServiceDisconnected() {
				LogUtils.e("onBillingServiceDisconnected");
			}
		});
	}
	
	/**
	 * Acknowledges only purchased items that are not yet acknowledged; the result is only logged,
	 * with no retry on failure.
	 */
	private void acknowledgePurchase(Purchase purchase) {
		if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
			if (!purchase.isAcknowledged()) {
				AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
				                                                            .setPurchaseToken(
						                                                            purchase.getPurchaseToken())
				                                                            .build();
				billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
					@Override
					public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
						LogUtils.e("onAcknowledgePurchaseResponse: " + billingResult.getResponseCode());
					}
				});
			}
		}
	}
	
	private void checkPurchases() {
		if (billingClient == null) {
			// A null client is rebuilt and the method returns; the new connection's setup callback
			// calls checkPurchases again on its own.
			initBillingClient(context);
			return;
		}
		billingClient.queryPurchasesAsync(
				QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
				new PurchasesResponseListener() {
					@Override
					public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
						// An empty list means no active subscription, so false is saved; a
						// non-empty list saves true only if some entry is PURCHASED.
						if (list.size() > 0) {
							boolean hasPurchased = false;
							for (Purchase purchase : list) {
								if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
									acknowledgePurchase(purchase);
									LogUtils.e("purchased");
									hasPurchased = true;
									break;
								}
							}
							dataManager.savePurchased(hasPurchased);
						} else {
							LogUtils.e("NOT purchased");
							dataManager.savePurchased(false);
						}
						// Posted in both branches so listeners refresh after every completed
						// query.
						EventBus.getDefault().post(new MessageEvent("UPDATE_PURCHASE", null));
					}
				}
		);
	}
	
	private void getData() {
		// Same recovery as checkPurchases: the rebuilt connection calls getData again once setup
		// succeeds.
		if (billingClient == null) {
			initBillingClient(context);
			return;
		}
		
		List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
		// Builds one SUBS product entry per id so all four are fetched in a single request.
		for (int i = 0; i < productIdList.size(); i++) {
			productList.add(
					QueryProductDetailsParams.Product.newBuilder()
												.setProductId(productIdList.get(i))
												.setProductType(BillingClient.ProductType.SUBS)
												.build()
			);
		}
		QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
		billingClient.queryProductDetailsAsync(
				params,
				new ProductDetailsResponseListener() {
					@Override
					public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
						// On failure or a null list, any previously loaded productDetails is kept
						// as it was.
						if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
							productDetails = new ArrayList<>(list);
							sortData();
							EventBus.getDefault().post(new MessageEvent("UPDATE_SKU_LIST", null));
						} else {
							LogUtils.e("onSkuDetailsResponse != OK: " + billingResult.getDebugMessage());
						}
					}
				}
		);
		
	}
	
	// Sorts by the price of the last pricing phase of the first offer, cheapest first
	private void sortData() {
		Collections.sort(productDetails, (o1, o2) -> {
			// The last pricing phase is the recurring price after any trial or intro phases;
			// phases [0, 4990000] micros give 4990000. Each product needs at least one offer with
			// at least one phase, or these get calls throw.
			int totalPricingPhases1 = o1.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size();
			long price1 = o1.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(totalPricingPhases1 - 1).getPriceAmountMicros();
			
			int totalPricingPhases2 = o2.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size();
			long price2 = o2.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(totalPricingPhases2 - 1).getPriceAmountMicros();
			
			// Compares in micros with the cheaper product first; equal prices also return -1.
			return price1 <= price2 ? -1 : 1;
		});
	}
	
	public ArrayList<ProductDetails> getProductDetails() {
		// A null result means loading has only just started; the list arrives later with the
		// "UPDATE_SKU_LIST" event, and callers must then call again.
		if (productDetails == null) {
			getData();
		} else {
			LogUtils.e("skuDetailsList size: " + productDetails.size());
		}
		return productDetails;
	}
	
	/**
	 * Buys the product's first offer; with a null client it only rebuilds the connection and
	 * returns, so the caller must start the purchase again.
	 */
	public void subcription(Activity activity, ProductDetails productDetails) {
		if (billingClient == null) {
			initBillingClient(context);
			return;
		}
		// Products without offers have no offer token to pass to the billing flow, so nothing is
		// launched.
		if (productDetails.getSubscriptionOfferDetails() == null || productDetails.getSubscriptionOfferDetails()
		                                                                          .size() <= 0) {
			return;
		}
		List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
		productDetailsParamsList.add(
				BillingFlowParams.ProductDetailsParams.newBuilder()
				                                      .setProductDetails(productDetails)
				                                      .setOfferToken(productDetails.getSubscriptionOfferDetails()
						                                      .get(0)
						                                      .getOfferToken())
				                                      .build()
		);
		BillingFlowParams params = BillingFlowParams.newBuilder()
		                                      .setProductDetailsParamsList(productDetailsParamsList)
		                                      .build();
		// The purchase outcome arrives later through the PurchasesUpdatedListener set in
		// initBillingClient.
		billingClient.launchBillingFlow(activity, params).getResponseCode();
	}
	
	public void release() {
		productIdList = null;
		billingClient = null;
		productDetails = null;
		// Clearing the singleton makes the next getInstance build a fresh manager, which needs
		// initBillingClient again before use.
		INSTANCE = null;
	}
}
