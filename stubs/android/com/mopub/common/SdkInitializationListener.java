// A stand-in for the MoPub SDK's SdkInitializationListener, not the real library.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
