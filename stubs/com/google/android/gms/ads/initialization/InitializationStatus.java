package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Mobile Ads SDK's initialisation status (not the real SDK). It carries nothing:
 * no adapter is ever initialised here.
 */
public final class InitializationStatus {
}
