package W;

import android.content.Context;

/** Stand-in for Google Mobile Ads' banner size (the SDK is not served here): a width in dp. */
public class g_2 {
    protected final int widthDp;

    protected g_2(int widthDp) {
        this.widthDp = widthDp;
    }

    /** The anchored adaptive size for a banner of this width. */
    public static g_2 a(Context context, int widthDp) {
        return new g_2(widthDp);
    }
}
