// A stand-in for the Google Mobile Ads SDK's MobileAds, not the real library: no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
