package com.google.android.ump;

/** Stand-in for Google's consent SDK (UMP) form error (the SDK is not served here). */
public class FormError {
    private final int code;
    private final String message;

    public FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
