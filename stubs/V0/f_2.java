package V0;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google's consent SDK (UMP) entry point (the SDK is not served here): it shows no
 * form, so the forms close at once with no error.
 */
public class f_2 {
    private static final c_2 consentInformation = new c_2();

    /** The app's consent information. */
    public static c_2 a(Context context) {
        return consentInformation;
    }

    /** Loads the consent form and shows it if consent is required. */
    public static void b(Activity activity, b_2 listener) {
        listener.a(null);
    }

    /** Shows the privacy options form. */
    public static void c(Activity activity, b_2 listener) {
        listener.a(null);
    }
}
