package util;

import android.content.Context;
import android.graphics.Typeface;

import com.google.android.ump.UserMessagingPlatform;

import res.FrameDrawables;

/** What the screens share: the frames, the ads rule and the text chosen on the text screen. */
public class PermissionHelper {

    /** The 18 frames, in the order of the frames list. */
    public static int[] backgroundImages = {
            FrameDrawables.frame1, FrameDrawables.frame2, FrameDrawables.frame3, FrameDrawables.frame4,
            FrameDrawables.frame5, FrameDrawables.frame6, FrameDrawables.frame7, FrameDrawables.frame8,
            FrameDrawables.frame9, FrameDrawables.frame10, FrameDrawables.frame11, FrameDrawables.frame12,
            FrameDrawables.frame13, FrameDrawables.frame14, FrameDrawables.frame15, FrameDrawables.frame16,
            FrameDrawables.frame17, FrameDrawables.frame18};

    /** The colour and font of the last text done on the text screen. */
    public static int textColor;
    public static Typeface textTypeface;

    /** Ads are shown when the network is up and consent allows them. */
    public static boolean shouldShowAds(Context context) {
        return NetworkUtils.isNetworkAvailable(context) && UserMessagingPlatform.getConsentInformation(context).canRequestAds();
    }
}
