package com.ralmerex.photorecovery.utils.AdUtil;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralmerex.photorecovery.utils.AppConstant;

/**
 * Native ads in the style of BannerUtils: the container stays hidden until an ad loads. The large
 * ad shows its headline and body, the small one its headline only.
 */
public class NativeAdsUtils {

    public static NativeAd addLargeNativeAd(Activity activity, ViewGroup viewGroup, String id) {
        return addNativeAd(activity, viewGroup, id, true);
    }

    public static NativeAd addSmallNativeAd(Activity activity, ViewGroup viewGroup, String id) {
        return addNativeAd(activity, viewGroup, id, false);
    }

    public static void destroy(NativeAd nativeAd) {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * A null or empty id falls back to AdMob's native test id. Returns the ad held when the call
     * ends: null unless the loader answered at once.
     */
    private static NativeAd addNativeAd(Activity activity, ViewGroup viewGroup, String id, boolean large) {
        viewGroup.setVisibility(View.GONE);
        NativeAd[] loaded = new NativeAd[1];

        AdLoader adLoader = new AdLoader.Builder(activity, TextUtils.isEmpty(id) ? AppConstant.ADMOB_NATIVE_TEST : id)
                .forNativeAd(nativeAd -> {
                    loaded[0] = nativeAd;
                    NativeAdView adView = new NativeAdView(activity);
                    LinearLayout content = new LinearLayout(activity);
                    content.setOrientation(LinearLayout.VERTICAL);
                    TextView headline = new TextView(activity);
                    headline.setText(nativeAd.getHeadline());
                    content.addView(headline);
                    adView.setHeadlineView(headline);
                    if (large) {
                        TextView body = new TextView(activity);
                        body.setText(nativeAd.getBody());
                        content.addView(body);
                        adView.setBodyView(body);
                    }
                    adView.addView(content);
                    adView.setNativeAd(nativeAd);
                    viewGroup.removeAllViews();
                    viewGroup.addView(adView);
                    viewGroup.setVisibility(View.VISIBLE);
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
        return loaded[0];
    }
}
