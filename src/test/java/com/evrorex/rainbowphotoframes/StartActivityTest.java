/*
 * Robolectric tests cover the start screen: the toolbar title and label fonts, the banner, offline
 * behaviour, the frames and saved tiles, the back-press interstitial and exit dialog, the version
 * check, the options menu and the fallback for store links. Some behaviour is steered through the
 * system properties firestore.dir and consent.required and through the static
 * NetworkUtils.moreApps list; tearDown resets all three so no test leaks into another. Helpers
 * build and idle the activity, drop the network, read a typeface's source asset and write a
 * version file.
 */
package com.evrorex.rainbowphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.evrorex.rainbowphotoframes.Activity.FramesActivity;
import com.evrorex.rainbowphotoframes.Activity.SavedActivity;
import com.evrorex.rainbowphotoframes.Activity.ShareActivity;
import com.evrorex.rainbowphotoframes.Activity.StartActivity;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import model.MoreApp;
import util.NetworkUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @After
    public void tearDown() {
        System.clearProperty("firestore.dir");
        System.clearProperty("consent.required");
        NetworkUtils.moreApps.clear();
    }

    /** FileProvider keeps the storage roots of the first test that used it; each test has its own. */
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // The static field is private, so it is read by reflection after setAccessible. If the
        // field is absent, NoSuchFieldException is thrown.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idling runs what the start screen posted, such as toasts, dialogs and ad setup, before
        // tests assert.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is what the app treats as offline. It stays set for any activity
        // built later in the same test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The asset that a typeface was loaded from. */
    static String font(Typeface typeface) {
        // Robolectric's legacy typeface shadow keeps the description the typeface was made from;
        // for asset fonts the family name carries the asset path, so callers check its ending.
        return ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    @Test
    public void opensWithTitleLabelsInTheirFontsAndAds() {
        StartActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's title is its first child view.
        TextView title = (TextView) toolbar.getChildAt(0);
        assertEquals("Rainbow Photo Frames", title.getText().toString());
        assertTrue(font(title.getTypeface()).endsWith("FallingSky.otf"));
        TextView frames = activity.findViewById(R.id.frames_label);
        assertEquals("Frames", frames.getText().toString());
        assertTrue(font(frames.getTypeface()).endsWith("NuevaStd-Bold.otf"));
        assertTrue(font(((TextView) activity.findViewById(R.id.saved_label)).getTypeface()).endsWith("NuevaStd-Bold.otf"));
        assertTrue(((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        // Online, the screen opens with no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineShowsToastAndNoAdsAndBackFinishesAtOnce() {
        offline();
        StartActivity activity = start();
        assertEquals("No Network Here..", ShadowToast.getTextOfLatestToast());
        // Offline, no ad view is added to the container.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Offline, the back press finishes at once without the exit dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void framesTileOpensFramesActivity() {
        StartActivity activity = start();
        activity.findViewById(R.id.frames_tile).performClick();
        assertEquals(FramesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedTileOpensTheSavedPicturesNewestFirst() throws Exception {
        // Cleared before the activity starts so any FileProvider lookup in this test uses this
        // test's directories.
        forgetFileProviderRoots();
        StartActivity activity = start();
        File dir = activity.getExternalFilesDir("SavedImages");
        dir.mkdirs();
        File older = new File(dir, "IMG_1.jpg");
        File newer = new File(dir, "IMG_2.jpg");
        Files.write(older.toPath(), new byte[] {1});
        Files.write(newer.toPath(), new byte[] {2});
        // Distinct modification times (1,000,000 and 2,000,000 ms) fix the order; newest first
        // puts IMG_2 at position 0.
        older.setLastModified(1000000);
        newer.setLastModified(2000000);

        activity.findViewById(R.id.saved_tile).performClick();
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedActivity.class.getName(), saved.getComponent().getClassName());
        SavedActivity album = Robolectric.buildActivity(SavedActivity.class, saved).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is the first child of the content view.
        GridView grid = (GridView) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, grid.getCount());
        assertEquals(newer, grid.getItemAtPosition(0));
        // A null view and id 0 still reach the item listener with position 0.
        grid.performItemClick(null, 0, 0);
        Intent share = shadowOf(album).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("imageUri").endsWith("IMG_2.jpg"));
    }

    @Test
    public void backShowsTheInterstitialThenTheExitDialog() {
        for (int i = 1; i <= 4; i++) {
            // The icon path does not exist; only the titles and store links are checked.
            NetworkUtils.moreApps.add(new MoreApp("App " + i, "file:///none.png", "market://details?id=app" + i));
        }
        StartActivity activity = start();
        activity.onBackPressed();
        // The first log under "TAG" is the interstitial's shown message, which comes before the
        // exit dialog.
        assertEquals("The ad was shown.", ShadowLog.getLogsForTag("TAG").get(0).msg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("App 3", ((TextView) dialog.findViewById(R.id.title3)).getText().toString());
        dialog.findViewById(R.id.icon2).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=app2", store.getDataString());
        // The store intent names the store's package explicitly.
        assertEquals("com.android.vending", store.getPackage());

        // Cancel only dismisses: the activity keeps running until the exit button is pressed on a
        // second back press.
        dialog.findViewById(R.id.cancel_lay).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_inner_lay).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Writes app_versions/<package>.properties with latest_version_code under a fresh temp
     * directory and points firestore.dir at it before start, so the check that runs on start reads
     * this file. A code of 2 asks for an update and 1 asks nothing.
     */
    private static StartActivity startWithLatestVersion(String code) throws IOException {
        File dir = Files.createTempDirectory("firestore").toFile();
        new File(dir, "app_versions").mkdir();
        try (FileWriter out = new FileWriter(new File(dir, "app_versions/com.evrorex.rainbowphotoframes.properties"))) {
            out.write("latest_version_code=" + code + "\n");
        }
        System.setProperty("firestore.dir", dir.getPath());
        return start();
    }

    @Test
    public void aNewerVersionAsksForTheUpdate() throws IOException {
        StartActivity activity = startWithLatestVersion("2");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update Required", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The positive button opens this app's own store page by its market URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.evrorex.rainbowphotoframes", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theSameVersionAsksNothing() throws IOException {
        startWithLatestVersion("1");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuRatesTheAppAndShowsPrivacyOnlyWhileConsentIsRequired() {
        StartActivity activity = start();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The second item is the privacy entry; it is hidden while consent is not required.
        assertEquals(R.id.privacy, menu.getItem(1).getItemId());
        assertFalse(menu.getItem(1).isVisible());
        assertTrue(activity.onOptionsItemSelected(menu.getItem(0)));
        assertEquals("https://play.google.com/store/apps/details?id=com.evrorex.rainbowphotoframes",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Selecting the hidden privacy item still reports it as handled.
        assertTrue(activity.onOptionsItemSelected(menu.getItem(1)));

        // The property is set before a second activity is built, so its menu shows the privacy
        // item.
        System.setProperty("consent.required", "true");
        StartActivity required = start();
        MenuItem privacy = ((Toolbar) required.findViewById(R.id.toolbar)).getMenu().getItem(1);
        assertTrue(privacy.isVisible());
        assertEquals("Privacy settings", privacy.getTitle().toString());
        assertTrue(required.onOptionsItemSelected(privacy));
        // Opening privacy settings leaves the activity running.
        assertFalse(required.isFinishing());
    }

    @Test
    public void storeLinksFallBackToTheWebWhenNoStoreIsInstalled() {
        StartActivity activity = start();
        // checkActivities(true) makes startActivity fail when nothing resolves the intent. Only a
        // browser for https is registered, so the market link fails and is retried as the store's
        // web address with the same id.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.browser", "com.browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);

        activity.openStoreLink("market://details?id=com.other.app");
        assertEquals("https://play.google.com/store/apps/details?id=com.other.app",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
