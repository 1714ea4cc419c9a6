package com.google.android.gms.ads;

import android.content.Context;

import c0.b_2;
import c0.c_2;

/** Stand-in for Google Mobile Ads' entry point (the SDK is not served here): nothing to start. */
public class MobileAds {

    /** Starts the SDK for the app id. */
    public static void a(Context context, String appId) {
    }

    /** Starts the SDK and reports that it is ready. */
    public static void a(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
