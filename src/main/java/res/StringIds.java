package res;

import com.evrorex.rainbowphotoframes.R;

/** The ad unit ids. */
public final class StringIds {
    /** The banner's unit id. */
    public static final int a = R.string.Admob_bannerID;
    /** The interstitial's unit id. */
    public static final int b = R.string.Admob_interstitialID;
    public static final int interstitialAdUnitId = R.string.Admob_interstitialID;

    private StringIds() {
    }
}
