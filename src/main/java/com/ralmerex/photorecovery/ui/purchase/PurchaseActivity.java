/*
 * Shows the subscription paywall: a paged carousel of feature cards with dot indicators, a
 * two-column grid of billing products, and buy, close and continue-free actions. initialize
 * registers with EventBus, binds views and injects the data manager. It then fills the texts from
 * the stored config and builds the grid and the pager. Products come from the shared
 * SubscriptionManager. An UPDATE_SKU_LIST event rebuilds the grid, and an UPDATE_PURCHASE event
 * closes the screen once the data manager reports a purchase. The onboarding flag from the intent
 * decides which products are shown and which exit buttons appear.
 */
package com.ralmerex.photorecovery.ui.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.ProductDetails;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BaseActivity;
import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.ralmerex.photorecovery.utils.CommonUtil;
import com.ralmerex.photorecovery.utils.MessageEvent;
import com.ralmerex.photorecovery.utils.SubscriptionManager;

import java.util.ArrayList;

import javax.inject.Inject;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PurchaseActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabDots)
    TabLayout tabDots;
    @BindView(R.id.rclItemPurchase)
    RecyclerView rclItemPurchase;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.inforSub)
    TextView inforSub;
    @BindView(R.id.tvWarningSub)
    TextView tvWarningSub;
    @BindView(R.id.tvTerms)
    TextView tvTerms;
    @BindView(R.id.btnStartBasic)
    View btnStartBasic;
    @BindView(R.id.ivClose)
    View btnClose;

    @Inject
    IDataManager dataManager;

    private PurchaseAdapter adapter;
    /**
     * Products backing the grid; each initRclv call replaces this list rather than changing it.
     */
    private ArrayList<ProductDetails> skuDetailsList = new ArrayList<>();

    /**
     * Intent extra read as a boolean; true shows the onboarding variant of the screen.
     */
    public static final String KEY_ONBOARDING = "key_onboarding";
    private boolean isOnBoardingScreen = false;
    private TabAdapter tabAdapter;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_purchase;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initialize, so EventBus holds no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Views must be bound and dataManager injected before the config lookup below uses them.
        ButterKnife.bind(this);
        MyApplication.getInstance().getAppComponent().inject(this);
        isOnBoardingScreen = getIntent().getBooleanExtra(KEY_ONBOARDING, false);
        Config config = dataManager.getConfigLocal();
        // With no stored config, the three texts keep their layout defaults.
        if (config != null) {
            int trialDay = config.getTrialDay();
            // A positive trial length is formatted into all three texts, e.g. trialDay 7 gives the
            // 7-day trial wording; zero or less uses the no-trial wording, with the cancel notice
            // still formatted with 3.
            if (trialDay > 0) {
                tvBuy.setText(StringUtils.getString(R.string.start_with_trial, trialDay));
                inforSub.setText(StringUtils.getString(R.string.infor_subcription, trialDay));
                tvWarningSub.setText(StringUtils.getString(R.string.cancel_at_anytime, trialDay));
            } else {
                tvBuy.setText(getResources().getString(R.string.subscribe));
                inforSub.setText(getResources().getString(R.string.infor_subcription_no_tried));
                tvWarningSub.setText(StringUtils.getString(R.string.cancel_at_anytime, 3));
            }
        }

        // setupOnboardingViewIfNeeded runs after the config texts above and sets tvBuy again, so
        // its text is the one the button shows.
        initRclv();
        setupOnboardingViewIfNeeded();
        initViewPagerContent();
    }

    private void initViewPagerContent() {
        tabAdapter = new TabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        // Keeps two pages on each side of the current one alive, so cards are not recreated while
        // swiping.
        viewPager.setOffscreenPageLimit(2);
        // true makes the dots refresh when the adapter's data changes.
        tabDots.setupWithViewPager(viewPager, true);

        viewPager.setCurrentItem(0);
        // Turning off clipping and adding 70 px of side padding lets neighbouring cards show at
        // the edges; setPadding and setPageMargin take pixels, so the spacing looks different on
        // screens of different density.
        viewPager.setClipToPadding(false);
        viewPager.setPadding(70, 0, 70, 0);
        viewPager.setPageMargin(30);
        // All three callbacks are empty, so page changes do nothing beyond moving the dots.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupOnboardingViewIfNeeded() {
        if (isOnBoardingScreen) {
            // Onboarding hides close and offers a continue-free button and the terms text instead;
            // LinkMovementMethod makes the links inside tvTerms respond to taps.
            tvBuy.setText(R.string.str_continue);
            btnClose.setVisibility(View.GONE);
            btnStartBasic.setVisibility(View.VISIBLE);
            tvTerms.setVisibility(View.VISIBLE);
            tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Outside onboarding the button always reads as a 3-day trial, whatever the config's
            // trialDay is.
            tvBuy.setText(StringUtils.getString(R.string.start_with_trial, 3));
            btnClose.setVisibility(View.VISIBLE);
            btnStartBasic.setVisibility(View.GONE);
            tvTerms.setVisibility(View.GONE);
        }
    }

    private void initRclv() {
        // May be null; the onboarding branch treats null as no products, while the other branch
        // passes it to the adapter unchanged.
        ArrayList<ProductDetails> items = SubscriptionManager.getInstance().getProductDetails();
        if (isOnBoardingScreen) {
            // Rebuilt on every refresh so repeated calls don't duplicate entries
            skuDetailsList = new ArrayList<>();
            if (items != null) {
                for (ProductDetails item : items) {
                    // Only the first offer's base plan id is checked: a product whose first offer
                    // is P1M or P1Y is kept, and a P6M plan, for example, is left out of the
                    // onboarding grid.
                    if (item.getSubscriptionOfferDetails() != null && item.getSubscriptionOfferDetails().size() > 0) {
                        String planId = item.getSubscriptionOfferDetails().get(0).getBasePlanId();
                        if (planId.equalsIgnoreCase("P1M") || planId.equalsIgnoreCase("P1Y")) {
                            skuDetailsList.add(item);
                        }
                    }
                }
            }
        } else {
            skuDetailsList = items;
        }
        // A new adapter is built on each call, which resets the selection to the adapter's default
        // position.
        adapter = new PurchaseAdapter(this, skuDetailsList);
        rclItemPurchase.setLayoutManager(new GridLayoutManager(this, 2));
        rclItemPurchase.setAdapter(adapter);
    }

    @OnClick({R.id.btnStartBasic, R.id.ivClose, R.id.tvBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBuy:
                // Drops a rapid second tap so one press cannot start two purchase flows.
                if (CommonUtil.isDoubleClick()) {
                    return;
                }
                // No selected product means the grid is empty; when online, getProductDetails is
                // called again, otherwise a network toast is shown, and the purchase flow starts
                // only when a product is selected.
                if (adapter.getCurrentSkuDetail() == null) {
                    if (NetworkUtils.isConnected()) {
                        SubscriptionManager.getInstance().getProductDetails();
                    } else {
                        ToastCompat.makeText(this, "Please check your network connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    SubscriptionManager.getInstance().subcription(this, adapter.getCurrentSkuDetail());
                }
                break;
            case R.id.ivClose:
                onBackPressed();
                break;
            case R.id.btnStartBasic:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                // finish takes the paywall off the back stack, so going back from the main screen
                // does not return here.
                finish();
                break;
        }
    }

    @Subscribe
    public void onMessageEvent (MessageEvent event) {
        // A purchase update closes the screen only once the data manager reports the purchase; a
        // product-list update rebuilds the grid with the current onboarding filter.
        if (event.action.equals("UPDATE_PURCHASE")) {
            if (dataManager.isPurchased()) {
                finish();
            }
        } else if (event.action.equals("UPDATE_SKU_LIST")) {
            initRclv();
        }
    }
}
