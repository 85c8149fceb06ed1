// A stand-in for the MoPub SDK's SdkConfiguration, not the real library.
package com.mopub.common;

public class SdkConfiguration {

    public static class Builder {

        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
