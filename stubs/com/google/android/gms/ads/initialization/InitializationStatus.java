package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' InitializationStatus (the SDK is not served here). */
public class InitializationStatus {
}
