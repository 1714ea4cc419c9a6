package com.google.android.ump;

/** Stand-in for Google's consent SDK (UMP) request parameters (the SDK is not served here). */
public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
