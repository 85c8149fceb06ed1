// A stand-in for the MoPub SDK's DefaultBannerAdListener, not the real library: does nothing.
package com.mopub.mobileads;

public class DefaultBannerAdListener implements MoPubView.BannerAdListener {

    @Override
    public void onBannerLoaded(MoPubView banner) {
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
    }
}
