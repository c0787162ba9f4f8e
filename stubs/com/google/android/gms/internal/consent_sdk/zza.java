package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;

import app.state.EventListener;

/**
 * Stand-in for the consent SDK's entry point (not the real SDK): zzb() gives the consent
 * information, zzc().zze(...) shows the privacy options form, which here closes at once.
 */
public final class zza {
    private static zza instance;
    private final zzj consentInformation = new zzj();

    public static synchronized zza zza(Context context) {
        if (instance == null) {
            instance = new zza();
        }
        return instance;
    }

    public zzj zzb() {
        return consentInformation;
    }

    public zza zzc() {
        return this;
    }

    public void zze(Activity activity, EventListener onDismissed) {
        if (onDismissed != null) {
            onDismissed.onEvent(null);
        }
    }
}
