package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's ad request (not the real SDK). It holds nothing, since no
 * request ever leaves the device.
 */
public final class AdRequest {
    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
