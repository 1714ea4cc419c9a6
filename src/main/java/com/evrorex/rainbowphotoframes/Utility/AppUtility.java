package com.evrorex.rainbowphotoframes.Utility;

import android.content.Context;

import model.MoreApp;
import util.NetworkUtils;
import util.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/** What MainActivity's pages and PhotoChooseActivity share. */
public class AppUtility {

    /** The more-apps list, NetworkUtils.moreApps. */
    public static List<MoreApp> appItems = NetworkUtils.moreApps;
    public static ArrayList<String> installedPackages = new ArrayList<>();

    /** The frames, PermissionHelper.backgroundImages, and the one selected on the frames page. */
    public static int[] frameNames = PermissionHelper.backgroundImages;
    public static int selectedFrame;
    /** 1 for a landscape frame, which PhotoChooseActivity takes to LandscapeActivity. */
    public static int orientation;

    public static boolean shouldShowAds(Context context) {
        return PermissionHelper.shouldShowAds(context);
    }
}
