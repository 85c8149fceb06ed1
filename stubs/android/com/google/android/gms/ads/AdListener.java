// A stand-in for the Google Mobile Ads SDK's AdListener, not the real library. No ad is ever
// served, so the stand-in never calls these.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
