/*
 * Holds the splash screen while billing, config and ads are set up, then opens either the purchase
 * screen or the main screen. initialize injects dataManager, starts billing and loads the Config,
 * and getConfigSuccess starts ad setup for users who have not purchased. runnable is posted on
 * every resume and re-posts itself each second, with duration counting the time waited. onPause
 * cancels it and resets duration, so the wait restarts after each return. Both destinations clear
 * the task, so back does not return here.
 */
package com.ralmerex.photorecovery.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.blankj.utilcode.util.NetworkUtils;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BaseActivity;
import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.ralmerex.photorecovery.ui.purchase.PurchaseActivity;
import com.ralmerex.photorecovery.utils.AdUtil.BannerUtils;
import com.ralmerex.photorecovery.utils.AdUtil.InterstitialUtils;
import com.ralmerex.photorecovery.utils.SubscriptionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity implements SplashContract.View {

    /**
     * Times are in milliseconds: a wait of at least 2000, up to 4000 while waiting for an
     * interstitial, checked every 1000.
     */
    private final static int MIN_DURATION = 2000;
    private final static int MAX_DURATION = 4000;
    private final static int STEP_UP = 1000;
    /**
     * Worked example with no purchase, network on, interstitials enabled, open count 2 and no ad
     * ready. The ticks at 0 and 1000 only wait, and the ticks at 2000 and 3000 find no ad and wait
     * again. At 4000 duration is no longer below MAX_DURATION, so the user goes home without an
     * ad. With an open count of 0 and no purchase, the tick at 2000 opens the purchase screen
     * instead.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (duration >= MIN_DURATION) {
                if (dataManager.getOpenCount() == 0 && !dataManager.isPurchased()) {
                    goToPurchaseActivity();
                } else {
                    if (!dataManager.isPurchased() && NetworkUtils.isConnected() && dataManager.getConfigLocal().isShowInterstitial()) {
                        // On an open count of 1 the ad is skipped, and the user goes home as soon
                        // as the minimum wait has passed.
                        if (duration < MAX_DURATION && dataManager.getOpenCount() != 1) {
                            if (InterstitialUtils.getInstance().canShowInterstitialAd()) {
                                // Navigation happens in the callback handed to the ad, so the main
                                // screen opens only when that callback runs.
                                InterstitialUtils.getInstance().showInterstitialAd(SplashActivity.this, () -> goToHomeActivity());
                            } else {
                                duration = duration + STEP_UP;
                                handler.postDelayed(runnable, STEP_UP);
                            }
                        } else {
                            goToHomeActivity();
                        }
                    } else {
                        goToHomeActivity();
                    }
                }
            } else {
                duration = duration + STEP_UP;
                handler.postDelayed(runnable, STEP_UP);
            }
        }
    };
    private Handler handler = new Handler();
    private Config config;
    private int duration = 0;
    private Disposable disposable;
    @Inject
    IDataManager dataManager;

    private void nextActivity() {
        if (dataManager.getOpenCount() == 0 && !dataManager.isPurchased()) {
            dataManager.onOpen();
            goToPurchaseActivity();
        } else {
            if (dataManager.getOpenCount() == 1) {
                dataManager.onOpen();
            }
            goToHomeActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (runnable != null && handler != null) {
            handler.post(runnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
        }
        // Resetting duration makes a resumed splash count its minimum wait again from zero.
        duration = 0;
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_splash;
    }

    private void goToHomeActivity() {
        // onOpen runs here only at count 1, and goToPurchaseActivity is reached only at count 0.
        // From the splash, onOpen is therefore called only when the count is 0 or 1.
        if (dataManager.getOpenCount() == 1) {
            dataManager.onOpen();
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void goToPurchaseActivity() {
        dataManager.onOpen();
        Intent intent = new Intent(this, PurchaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("key_onboarding", true);
        startActivity(intent);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Injection must come first, because getConfig and every later step read dataManager.
        MyApplication.getInstance().getAppComponent().inject(this);

        //Init subscription manager
        SubscriptionManager.getInstance().initBillingClient(this);

        //Load config from server, or the local one
        getConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the pending tick stops runnable from starting another activity after this one
        // is destroyed. Disposing ends any config request still running.
        handler.removeCallbacks(runnable);
        if (disposable != null) {
            disposable.dispose();
        }
    }


    @Override
    public void getConfigSuccess(Config config) {
        this.config = config;
        MyApplication.getInstance().setConfig(config);
        initAd();
    }

    private void initAd() {
        // Banner and interstitial setup both need a config and no purchase. Interstitials also
        // need the config's isShowInterstitial flag.
        if (this.config != null && !dataManager.isPurchased()) {
            BannerUtils.init(this);
        }

        if (this.config != null && this.config.isShowInterstitial() && !dataManager.isPurchased()) {
            InterstitialUtils.getInstance().init(this);
        }
    }

    private void getConfig() {
        if (dataManager.isLoadConfig() && NetworkUtils.isConnected()) {
            // The fetch runs on an io thread and its handlers on the main thread. A fetched config
            // is saved before use, and a failure falls back to the local config, so
            // getConfigSuccess is reached either way.
            disposable = dataManager.getConfig()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Config>() {
                        @Override
                        public void accept(Config config) throws Exception {
                            dataManager.saveConfig(config);
                            getConfigSuccess(config);
                        }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            getConfigSuccess(dataManager.getConfigLocal());
                        }
                    })
                    // errors are already handled by doOnError
                    .subscribeOn(Schedulers.io()).subscribe(result -> { }, throwable -> { });
        } else {
            getConfigSuccess(dataManager.getConfigLocal());
        }
    }
}
