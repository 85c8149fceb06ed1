// A stand-in for the Google Mobile Ads SDK's AdLoader, not the real library: a load never
// answers, so no native ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    public void loadAd(AdRequest adRequest) {
    }

    public static class Builder {

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
