/*
 * Keeps one shared pair of interstitial ads, AdMob and MoPub, loading in the background and shows
 * whichever is ready when a screen asks. init must run first: it creates both ads, starts the
 * first AdMob load, and starts the MoPub load once that SDK reports that initialization has
 * finished. showInterstitialAd prefers AdMob, then MoPub, and when neither is ready calls the
 * close listener at once so the caller can carry on. After an ad closes, the stored listener is
 * called and that network loads again; failed loads get one retry, and a second AdMob failure
 * moves on to MoPub.
 */
package com.ralmerex.photorecovery.utils.AdUtil;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.ralmerex.photorecovery.R;

public class InterstitialUtils {

    private InterstitialAd admobInterstitial;
    private MoPubInterstitial mopubInterstitial;
    /**
     * Created by getInstance on first use and set back to null by destroy, so the next getInstance
     * returns a new object that needs init again.
     */
    private static InterstitialUtils INSTANCE;
    /**
     * Replaced on each show call and called from both networks' close callbacks; it stays set
     * until the next show or destroy.
     */
    private AdCloseListener adCloseListener;
    /**
     * One retry flag for both networks: true means the next failure is the second in a row. Each
     * load success, and each give-up branch, resets it to false.
     */
    private boolean isReloaded = false;

    public static InterstitialUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new InterstitialUtils();
        }
        return INSTANCE;
    }

    public void resume(Activity activity) {
        MoPub.onResume(activity);

    }

    public void pause(Activity activity) {
        MoPub.onPause(activity);
    }

    public void stop(Activity activity) {
        MoPub.onStop(activity);
    }


    /**
     * Releases the MoPub interstitial and drops every reference, leaving the object as it was
     * before init.
     */
    public void destroy() {
        if (mopubInterstitial != null) {
            mopubInterstitial.destroy();
            mopubInterstitial = null;
        }
        admobInterstitial = null;
        adCloseListener = null;
        isReloaded = false;
        INSTANCE = null;
    }


    public void init(final Activity activity, String admobAppId, String admobInterstitialId) {
        MobileAds.initialize(activity, admobAppId);
        admobInterstitial = new InterstitialAd(activity);
        admobInterstitial.setAdUnitId(admobInterstitialId);
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                }
                // Reloads right after closing so an ad is ready for the next show.
                loadAdmobInterstitial();
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Trace: the first failure sets the flag and retries AdMob; if that retry fails
                // too, the flag goes back to false and MoPub is loaded instead.
                if (!isReloaded) {
                    isReloaded = true;
                    loadAdmobInterstitial();
                } else {
                    isReloaded = false;
                    loadMopubInterstitial();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isReloaded = false;
            }
        });
        loadAdmobInterstitial();

        // The MoPub ad is not loaded here; loading waits for initSdkListener's callback, after the
        // SDK reports initialization finished.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(activity.getString(R.string.mopub_instertitial_id)).build();
        MoPub.initializeSdk(activity, sdkConfiguration, initSdkListener());

        mopubInterstitial = new MoPubInterstitial(activity, activity.getString(R.string.mopub_instertitial_id));
        mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                isReloaded = false;
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                // MoPub also gets one retry; after a second failure nothing more is loaded until a
                // later show or close asks for a load.
                if (!isReloaded) {
                    isReloaded = true;
                    loadMopubInterstitial();
                } else {
                    isReloaded = false;
                }
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                }
                // Dismissal mirrors AdMob's onAdClosed: notify the caller, then load a new MoPub
                // ad.
                loadMopubInterstitial();
            }
        });
    }

    /**
     * Fills both AdMob ids from string resources.
     */
    public void init(final Activity activity) {
        init(activity, activity.getString(R.string.admob_app_id), activity.getString(R.string.admob_instertitial_id));
    }

    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                loadMopubInterstitial();
            }
        };
    }

    private void loadMopubInterstitial() {
        if (mopubInterstitial != null) mopubInterstitial.setTesting(false);
        // Skips a load while an ad is already ready, so a repeated call does not replace it;
        // exceptions from load are logged and swallowed so the caller carries on.
        if (mopubInterstitial == null || mopubInterstitial.isReady()) return;
        LogUtils.e("load Mopub Interstitial");
        try {
            mopubInterstitial.load();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            e.printStackTrace();
        }
    }

    private void loadAdmobInterstitial() {
        // Skips while a request is in flight or an ad is loaded, so callers may call this freely
        // without starting duplicate requests.
        if (admobInterstitial == null || admobInterstitial.isLoading() || admobInterstitial.isLoaded())
            return;
        LogUtils.e("load Admob Interstitial");
        try {
            admobInterstitial.loadAd(getAdRequest());
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            e.printStackTrace();
        }
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder()
                .build();
    }

    public void showInterstitialAd(AdCloseListener adCloseListener) {
        if (canShowAdmob()) {
            LogUtils.e("show Admob InterstitialAd");
            this.adCloseListener = adCloseListener;
            admobInterstitial.show();
            // While one network's ad is showing, the other is loaded as a backup for the next
            // show.
            loadMopubInterstitial();
        } else if (canShowMoPub()) {
            LogUtils.e("show Mopub InterstitialAd");
            this.adCloseListener = adCloseListener;
            mopubInterstitial.show();
            loadAdmobInterstitial();
        } else {
            LogUtils.e("InterstitialAd can't show");
            loadAdmobInterstitial();
            loadMopubInterstitial();
            // Called at once when nothing is ready, so callers can put their follow-up step in
            // onAdClosed and it runs whether or not an ad appeared.
            adCloseListener.onAdClosed();
        }
    }

    /**
     * The form the current screens call. These ads need no activity to show, so this is the
     * one-argument form.
     */
    public void showInterstitialAd(Activity activity, AdCloseListener adCloseListener) {
        showInterstitialAd(adCloseListener);
    }

    /**
     * Lets a screen check whether an ad would show without triggering one or any load.
     */
    public boolean canShowInterstitialAd() {
        return canShowAdmob() || canShowMoPub();
    }

    private boolean canShowMoPub() {
        return mopubInterstitial != null && mopubInterstitial.isReady();
    }

    private boolean canShowAdmob() {
        return admobInterstitial != null && admobInterstitial.isLoaded();
    }

    /**
     * Called after an ad is dismissed, or straight away when no ad could be shown.
     */
    public interface AdCloseListener {
        void onAdClosed();
    }





}
