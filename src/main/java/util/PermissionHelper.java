package util;

import android.content.Context;
import android.graphics.Typeface;

import com.evrorex.rainbowphotoframes.R;
import com.google.android.ump.UserMessagingPlatform;

/** What the screens share: the frames, the ads rule and the text chosen on the text screen. */
public class PermissionHelper {

    /** The 18 frames, in the order of the frames list. */
    public static int[] backgroundImages = {
            R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4,
            R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8,
            R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame12,
            R.drawable.frame13, R.drawable.frame14, R.drawable.frame15, R.drawable.frame16,
            R.drawable.frame17, R.drawable.frame18};

    /** The colour and font of the last text done on the text screen. */
    public static int textColor;
    public static Typeface textTypeface;

    /** Ads are shown when the network is up and consent allows them. */
    public static boolean shouldShowAds(Context context) {
        return NetworkUtils.isNetworkAvailable(context) && UserMessagingPlatform.getConsentInformation(context).canRequestAds();
    }
}
