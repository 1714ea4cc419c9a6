package com.google.android.ump;

/** Stand-in for Google's consent SDK (UMP) consent form (the SDK is not served here). */
public interface ConsentForm {

    /** Called when the form was dismissed: a null error on success. */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
