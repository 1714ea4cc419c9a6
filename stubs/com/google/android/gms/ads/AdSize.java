package com.google.android.gms.ads;

import android.content.Context;

import W.g_2;

/** Stand-in for Google Mobile Ads' AdSize (the SDK is not served here): it carries nothing. */
public class AdSize extends g_2 {

    /** The anchored adaptive size for a banner of this width. */
    public static AdSize a(Context context, int widthDp) {
        return new AdSize();
    }
}
