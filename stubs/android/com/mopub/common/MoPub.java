// A stand-in for the MoPub SDK's MoPub, not the real library: no ad is ever served.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;

public class MoPub {

    // The stand-in never finishes initialising, so the listener is never called.
    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration, SdkInitializationListener listener) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }
}
