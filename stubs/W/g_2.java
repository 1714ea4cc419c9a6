package W;

import android.content.Context;

/** Stand-in for Google Mobile Ads' banner size (the SDK is not served here): it carries nothing. */
public class g_2 {

    /** The anchored adaptive size for a banner of this width. */
    public static g_2 a(Context context, int widthDp) {
        return new g_2();
    }
}
