/*
 * Builds PurchaseActivity under Robolectric with and without the "key_onboarding" extra and feeds
 * BillingClient's static catalogue and owned-purchase lists before starting SubscriptionManager's
 * billing client. It checks the plan tiles and their order, which tile is selected, what Buy
 * launches, the trial texts taken from a saved Config, and how the billing answer closes the
 * paywall and hides MainActivity's Go Premium button. Every built activity passes through track(),
 * which records its controller. tearDown destroys them, releases the SubscriptionManager singleton
 * and clears the three static lists, because that state outlives a single test.
 */
package com.ralmerex.photorecovery.ui.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.material.tabs.TabLayout;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.data.prefs.SharedPreferenceManager;
import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.ralmerex.photorecovery.utils.SubscriptionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The paywall / onboarding screen and the purchase state it follows. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    // The ids SubscriptionManager queries; the yearly one starts with a free week.
    private final ProductDetails monthly = product("sub_photorecovery_2.9.3_1m", "P1M", "$1.99", 1_990_000);
    /**
     * Prices are in micros, so 4_990_000 stands for $4.99, matching the display string.
     */
    private final ProductDetails quarter = product("sub_photorecovery_2.9.3_3m", "P3M", "$4.99", 4_990_000);
    private final ProductDetails half = product("sub_photorecovery_2.9.3_6m", "P6M", "$8.99", 8_990_000);
    /**
     * Two pricing phases; sorting by the last phase ranks this plan at 19_990_000, after the
     * 8_990_000 six-month plan. Sorting by the free first phase at 0 would put it first instead.
     */
    private final ProductDetails yearly = new ProductDetails("sub_photorecovery_2.9.3_1y", Arrays.asList(
            new ProductDetails.SubscriptionOfferDetails("P1Y", "offer-P1Y", Arrays.asList(
                    new ProductDetails.PricingPhase("Free", 0, "P1W"),
                    new ProductDetails.PricingPhase("$19.99", 19_990_000, "P1Y")))));

    /**
     * Every controller built in a test, so tearDown can destroy all of them, including
     * MainActivity.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @After
    public void tearDown() {
        // Runs pending main-thread work before the activities are torn down.
        idle();
        for (ActivityController<?> c : built) c.destroy();
        // The singleton lives for the JVM; releasing it lets the next test's initBillingClient
        // start from scratch.
        SubscriptionManager.getInstance().release();
        // The lists are static, so they are emptied here or they would leak products, purchases
        // and launches into later tests.
        BillingClient.catalogue.clear();
        BillingClient.ownedPurchases.clear();
        BillingClient.launchedProducts.clear();
    }

    @Test
    public void onboardingShowsContinueAndStartBasicOpensHome() {
        PurchaseActivity paywall = onboarding();

        assertEquals("Continue", text(paywall.tvBuy));
        assertEquals(View.VISIBLE, paywall.btnStartBasic.getVisibility());
        assertEquals(View.GONE, paywall.btnClose.getVisibility());
        // The onboarding page shows two dots in the tab indicator.
        assertEquals(2, ((TabLayout) paywall.findViewById(R.id.tabDots)).getTabCount());

        click(paywall.btnStartBasic);
        // Start Basic opens MainActivity and finishes the paywall.
        assertEquals(MainActivity.class.getName(), shadowOf(paywall).getNextStartedActivity().getComponent().getClassName());
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void trialTextsFollowConfigTrialDay() {
        // The config must be stored before the activity is built, because the texts are set up
        // while the screen is created.
        saveConfig(Config.newBuilder().trialDay(7).build());
        PurchaseActivity paywall = onboarding();
        // The actual text is passed as the failure message so a mismatch shows what was rendered.
        assertTrue(text(paywall.inforSub), text(paywall.inforSub).contains("7 days"));
        assertTrue(text(paywall.tvWarningSub), text(paywall.tvWarningSub).contains("7 days"));

        // no trial: the no-trial text, and the cancel warning keeps 3 days
        saveConfig(Config.newBuilder().trialDay(0).build());
        // A new activity is built because the first one already read trialDay 7.
        paywall = onboarding();
        assertEquals(paywall.getString(R.string.infor_subcription_no_tried), text(paywall.inforSub));
        // With trialDay 0 the info text switches to its own string, while the cancel warning still
        // names 3 days.
        assertTrue(text(paywall.tvWarningSub), text(paywall.tvWarningSub).contains("3 days"));
    }

    @Test
    public void onboardingGridShowsMonthlyAndYearlyCheapestFirstAndBuysSelected() {
        // Products are given out of price order, so the sort done by the screen is what the test
        // sees.
        startBilling(yearly, half, monthly, quarter);
        PurchaseActivity paywall = onboarding();

        // onboarding keeps the P1M and P1Y plans, cheapest first (by the last pricing phase)
        assertRows(paywall, "$1.99 Monthly", "$19.99 Yearly");
        // The yearly tile, the last after sorting, starts out selected.
        assertTrue(row(paywall, 1).isSelected());
        assertFalse(row(paywall, 0).isSelected());

        click(paywall.tvBuy);
        // launchedProducts records each ProductDetails handed to a purchase launch, in order.
        assertEquals(Arrays.asList(yearly), BillingClient.launchedProducts);

        // a tap on a tile moves the selection, and Buy follows it
        click(row(paywall, 0));
        assertTrue(row(paywall, 0).isSelected());
        assertFalse(row(paywall, 1).isSelected());
        click(paywall.tvBuy);
        // The list grows with each launch: the yearly plan first, then the monthly plan now
        // selected.
        assertEquals(Arrays.asList(yearly, monthly), BillingClient.launchedProducts);
        // the stand-in's flow ends without a purchase
        assertFalse(paywall.isFinishing());
        // No purchase was recorded, so nothing is saved as purchased.
        assertFalse(new SharedPreferenceManager().isPurchased());
    }

    @Test
    public void closablePaywallListsEveryPlanSelectsLastAndCloses() {
        startBilling(yearly, half, monthly, quarter);
        // An intent without the onboarding extra gives the closable paywall with all four plans.
        PurchaseActivity paywall = build(new Intent());

        assertRows(paywall, "$1.99 Monthly", "$4.99 3 months", "$8.99 6 months", "$19.99 Yearly");
        // Index 3, the last tile, is selected, as in onboarding.
        assertTrue(row(paywall, 3).isSelected());
        assertEquals(View.GONE, paywall.btnStartBasic.getVisibility());

        click(paywall.btnClose);
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void buyWithoutProductsOfflineAsksForNetwork() {
        // An empty catalogue, so there is no product for Buy to launch.
        startBilling();
        PurchaseActivity paywall = build(new Intent());
        // A null active network makes the connectivity check report offline.
        shadowOf(paywall.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        click(paywall.tvBuy);
        assertEquals("Please check your network connection", ShadowToast.getTextOfLatestToast());
        // Offline with no products, Buy shows the toast and launches nothing.
        assertTrue(BillingClient.launchedProducts.isEmpty());
    }

    @Test
    public void billingAnswerDecidesPaywallAndPremiumButton() {
        // A default config is stored with a fresh time stamp before home is built.
        saveConfig(Config.newBuilder().build());
        MainActivity home = track(Robolectric.buildActivity(MainActivity.class).setup());
        View goPremium = home.findViewById(R.id.btnGoPremium);
        // Go Premium starts an intent, and the paywall is built from exactly that intent.
        click(goPremium);
        PurchaseActivity paywall = build(shadowOf(home).getNextStartedActivity());

        // unpaid: UPDATE_PURCHASE comes, the paywall stays and so does Go Premium
        startBilling();
        assertFalse(paywall.isFinishing());
        assertFalse(new SharedPreferenceManager().isPurchased());
        assertEquals(View.VISIBLE, goPremium.getVisibility());

        // an owned purchase: saved, the paywall closes, home hides Go Premium
        BillingClient.ownedPurchases.add(new Purchase(Purchase.PurchaseState.PURCHASED, false, "token"));
        // initBillingClient is called again on the same singleton without a release in between,
        // and this second answer carries the owned purchase.
        startBilling();
        assertTrue(new SharedPreferenceManager().isPurchased());
        assertTrue(paywall.isFinishing());
        // Home hides Go Premium once the purchase is saved.
        assertEquals(View.GONE, goPremium.getVisibility());
    }

    // Fills the stand-in's store and starts billing as SplashActivity does.
    private void startBilling(ProductDetails... products) {
        // Clearing first means each call replaces the catalogue rather than adding to it.
        BillingClient.catalogue.clear();
        BillingClient.catalogue.addAll(Arrays.asList(products));
        SubscriptionManager.getInstance().initBillingClient(RuntimeEnvironment.getApplication());
        // Lets the billing callbacks posted to the main looper run, so their results are visible
        // on return.
        idle();
    }

    // One offer whose base plan and single pricing phase share the period.
    private static ProductDetails product(String id, String period, String price, long micros) {
        // The offer id is "offer-" plus the period, e.g. "offer-P1M" for the monthly plan.
        return new ProductDetails(id, Arrays.asList(new ProductDetails.SubscriptionOfferDetails(period, "offer-" + period,
                Arrays.asList(new ProductDetails.PricingPhase(price, micros, period)))));
    }

    // As the splash opens it on a first launch.
    private PurchaseActivity onboarding() {
        return build(new Intent().putExtra("key_onboarding", true));
    }

    private PurchaseActivity build(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // setClass makes the intent name PurchaseActivity; for the intent started by home it names
        // the same class again.
        intent.setClass(app, PurchaseActivity.class);
        return track(Robolectric.buildActivity(PurchaseActivity.class, intent).setup());
    }

    private <T extends android.app.Activity> T track(ActivityController<T> controller) {
        built.add(controller);
        // Runs posted work from setup before the activity is returned.
        idle();
        return controller.get();
    }

    // Stored as the config fetch stores it (with its time stamp, so no fetch is due).
    private static void saveConfig(Config config) {
        SharedPreferenceManager prefs = new SharedPreferenceManager();
        prefs.saveConfig(config);
        // The stored time is now, so the saved config counts as fresh.
        prefs.setTime(System.currentTimeMillis());
    }

    private static void assertRows(PurchaseActivity paywall, String... rows) {
        // The row count is checked first, so a missing tile fails here rather than on a null row.
        assertEquals(rows.length, paywall.rclItemPurchase.getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i++) {
            View row = row(paywall, i);
            // Price and period are joined by one space, e.g. "$1.99" + " " + "Monthly" gives
            // "$1.99 Monthly".
            assertEquals(rows[i], text(row.findViewById(R.id.tvPrice)) + " " + text(row.findViewById(R.id.tvTime)));
        }
    }

    private static View row(PurchaseActivity paywall, int position) {
        RecyclerView.ViewHolder holder = paywall.rclItemPurchase.findViewHolderForAdapterPosition(position);
        // A row that is not laid out has no holder; the message names the position.
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // Past CommonUtil's 500 ms double-click window, then let ButterKnife's debounce re-arm.
    private static void click(View view) {
        // Moves the clock 600 ms and runs what falls due, so the tap is not taken as a double
        // click.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs main-thread tasks due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
