// A stand-in for the Google Mobile Ads SDK's AdSize, not the real library.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
