// A stand-in for the MoPub SDK's MoPubErrorCode, not the real library. The stand-in reports no
// failure, so it names no code.
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
