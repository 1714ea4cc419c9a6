package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for Google's consent SDK (UMP) consent information (the SDK is not served here):
 * consent is required only when the system property consent.required is true, and ads may be
 * requested either way.
 */
public class ConsentInformation {

    /** The consent statuses. */
    public static final class ConsentStatus {
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
    }

    /** Called when the consent information was updated. */
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /** Called when the update failed. */
    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /** Updates the consent information. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return Boolean.getBoolean("consent.required") ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
    }

    /** Whether ads may be requested. */
    public boolean canRequestAds() {
        return true;
    }
}
