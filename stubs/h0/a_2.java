package h0;

import android.app.Activity;
import android.content.Context;

import W.f_2;
import W.j_2;
import W.k_2;

/**
 * Stand-in for Google Mobile Ads' interstitial ad (the SDK is not served here): it loads at once
 * for any unit id but an empty one, and showing it reports shown, then dismissed.
 */
public class a_2 {
    private j_2 callback;

    /** Loads an interstitial for the unit id and hands it, or the load error, to the callback. */
    public static void b(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            loadCallback.a(new k_2("No ad unit id"));
        } else {
            loadCallback.b((Object) new a_2());
        }
    }

    /** Sets the full-screen content callback. */
    public void c(j_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity; the user closes it at once. */
    public void e(Activity activity) {
        if (callback != null) {
            callback.e();
            callback.b();
        }
    }
}
