package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's load error (not the real SDK). Code 3 is the SDK's "no fill".
 */
public final class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
