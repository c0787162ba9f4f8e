package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import app.state.EventListener;

/**
 * Stand-in for the consent SDK's consent information (not the real SDK). Consent can never request
 * ads here, and an update ends at once without a form to show.
 */
public final class zzj {
    /** The SDK's "not required" privacy-options status. */
    public static final int PRIVACY_OPTIONS_NOT_REQUIRED = 2;

    public boolean canRequestAds() {
        return false;
    }

    public int getPrivacyOptionsRequirementStatus() {
        return PRIVACY_OPTIONS_NOT_REQUIRED;
    }

    public void requestConsentInfoUpdate(Activity activity, EventListener onDone) {
        if (onDone != null) {
            onDone.onEvent(null);
        }
    }
}
