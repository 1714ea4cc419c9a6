package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for Google Mobile Ads' entry point (the SDK is not served here): nothing to start. */
public class MobileAds {

    /** Starts the SDK for the app id. */
    public static void initialize(Context context, String appId) {
    }

    /** Starts the SDK and reports that it is ready. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }
}
