// A stand-in for the MoPub SDK's MoPubInterstitial, not the real library: it never loads, so it
// is never ready or shown.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
    }

    public void setTesting(boolean testing) {
    }

    public boolean isReady() {
        return false;
    }

    public void load() {
    }

    public void show() {
    }

    public void destroy() {
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
