// A stand-in for the Google Mobile Ads SDK's NativeAdView, not the real library: a plain frame
// around the views that show a native ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
