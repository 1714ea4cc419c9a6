package V0;

import android.app.Activity;

/**
 * Stand-in for Google's consent SDK (UMP) consent information (the SDK is not served here):
 * consent is required only when the system property consent.required is true, and ads may be
 * requested either way.
 */
public class c_2 {

    /** The consent statuses. */
    public static final class c_3 {
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
    }

    /** Called when the consent information was updated. */
    public interface b_3 {
        void a();
    }

    /** Called when the update failed. */
    public interface a_3 {
        void a(e_2 formError);
    }

    /** Updates the consent information. */
    public void a(Activity activity, d_2 params, b_3 onSuccess, a_3 onFailure) {
        onSuccess.a();
    }

    /** The consent status. */
    public int b() {
        return Boolean.getBoolean("consent.required") ? c_3.REQUIRED : c_3.NOT_REQUIRED;
    }

    /** Whether ads may be requested. */
    public boolean c() {
        return true;
    }
}
