package com.google.android.gms.ads;

import W.f_2;

/** Stand-in for Google Mobile Ads' AdRequest (the SDK is not served here): it carries nothing. */
public class AdRequest extends f_2 {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
