/*
 * Shows one banner ad inside a container the caller supplies, trying AdMob first and falling back
 * to a MoPub banner when the AdMob request fails. The container is hidden up front and made
 * visible only once a banner has loaded, so an empty slot takes no space in the layout. It is
 * emptied and hidden again when the user opens or clicks the ad. initAdmob (or init) prepares the
 * AdMob SDK that addBanner's request uses.
 */
package com.ralmerex.photorecovery.utils.AdUtil;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mopub.mobileads.DefaultBannerAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.ralmerex.photorecovery.R;

public class BannerUtils {

    /**
     * Passes a null id, which initAdmob treats like an empty one, so the app id string resource is
     * used.
     */
    public static void init(Activity activity) {
        initAdmob(activity, null);
    }

    public static void initAdmob(Context context,String id) {
        // Callers can pass null or an empty id to get the admob_app_id resource instead of a
        // custom id.
        if (TextUtils.isEmpty(id)){
            MobileAds.initialize(context, context.getString(R.string.admob_app_id));
        }else {
            MobileAds.initialize(context, id);
        }

    }

    public static void addBanner(Context context, ViewGroup viewGroup, String id) {

        // Kept hidden until a load succeeds, so a failed request leaves no blank gap.
        viewGroup.setVisibility(View.GONE);

        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);

        // Same null-or-empty fallback as initAdmob, here to the admob_banner_id resource.
        adView.setAdUnitId(TextUtils.isEmpty(id) ? context.getString(R.string.admob_banner_id) : id);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Acts only while the container is hidden, so repeated loaded callbacks do not add
                // the view twice; after onAdOpened hides the slot, the next load attaches the
                // banner again.
                if (viewGroup.getVisibility() == View.GONE) {
                    viewGroup.setVisibility(View.VISIBLE);
                    // A View may have only one parent, so the banner is detached from any earlier
                    // parent first, or addView would throw IllegalStateException.
                    ViewParent viewParent = adView.getParent();
                    if (viewParent != null) {
                        ViewGroup parentViewGroup = (ViewGroup) viewParent;
                        parentViewGroup.removeView(adView);
                    }
                    viewGroup.addView(adView);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Every AdMob failure, whatever the error code, passes the same container to the
                // MoPub banner; AdMob is not retried.
                addMopubBanner(context, viewGroup);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Opening the ad clears and hides the slot, which stays empty until another load
                // succeeds.
                viewGroup.removeAllViews();
                viewGroup.setVisibility(View.GONE);
            }
        };

        adView.setAdListener(adListener);

        adView.loadAd(getAdRequest());
    }

    public static void addMopubBanner(Context context, ViewGroup viewGroup) {
        MoPubView moPubView = new MoPubView(context);
        moPubView.setTesting(false);
        moPubView.setAdUnitId(context.getString(R.string.mopub_banner_id));

        MoPubView.BannerAdListener bannerListener = new DefaultBannerAdListener() {

            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                super.onBannerFailed(moPubView, moPubErrorCode);
            }

            @Override
            public void onBannerLoaded(MoPubView view) {
                super.onBannerLoaded(view);
                // Same attach-once rule and parent detach as the AdMob onAdLoaded handler.
                if (viewGroup.getVisibility() == View.GONE) {
                    viewGroup.setVisibility(View.VISIBLE);
                    ViewParent viewParent = moPubView.getParent();
                    if (viewParent != null) {
                        ViewGroup parentViewGroup = (ViewGroup) viewParent;
                        parentViewGroup.removeView(moPubView);
                    }
                    viewGroup.addView(moPubView);
                }
            }

            @Override
            public void onBannerClicked(MoPubView moPubView) {
                super.onBannerClicked(moPubView);
                // A click clears the slot just as onAdOpened does for AdMob.
                viewGroup.removeAllViews();
                viewGroup.setVisibility(View.GONE);
            }
        };

        moPubView.setBannerAdListener(bannerListener);
        moPubView.loadAd();

    }

    /**
     * A plain request with no targeting or extras.
     */
    private static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
