/*
 * Robolectric tests drive the main screen: its three tabs and pager, the frame grid, the more-apps
 * list, the refusal of storage permission, the like menu item and the back-press exit dialog.
 * setUp fills the static AppUtility.appItems list before building the activity, so the more-apps
 * page and the exit dialog have entries to show, and tearDown empties it again. Tests idle the
 * main looper after actions so posted work runs before they assert. tapAboveTheBanner is shared
 * with PhotoChooseActivityTest, where it clicks through the window instead of calling
 * performClick.
 */
package com.evrorex.rainbowphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evrorex.rainbowphotoframes.Activity.MainActivity;
import com.evrorex.rainbowphotoframes.Activity.PhotoChooseActivity;
import com.evrorex.rainbowphotoframes.Utility.AppUtility;
import com.evrorex.rainbowphotoframes.fragment.AlbumFragment;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import model.MoreApp;
import state.SelectedFrame;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // The permission library's provider is registered under the app's authority before the
        // activity is built, because setup() runs onCreate at once.
        Robolectric.setupContentProvider(TedPermissionProvider.class, "com.evrorex.rainbowphotoframes.tedpermissionprovider");
        for (int i = 1; i <= 4; i++) {
            AppUtility.appItems.add(new MoreApp("App " + i, "drawable://" + R.drawable.sticker1, "https://example.com/app" + i));
        }
        // setup() takes the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs work that onCreate posted to the main looper, so tests see the finished screen.
        idle();
    }

    @After
    public void tearDown() {
        // appItems is static and outlives the test; without clearing it, the next setUp would
        // append four more and the more-apps count would be 8.
        AppUtility.appItems.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that a view is on the screen above a banner-high ad container, then taps its middle
     * through the window, as a finger would.
     */
    static void tapAboveTheBanner(Activity activity, View view) {
        // Both positions are in window coordinates, so the view's bottom edge can be compared
        // directly with the banner's top edge.
        int[] at = new int[2];
        int[] banner = new int[2];
        View container = activity.findViewById(R.id.ad_view_container);
        view.getLocationInWindow(at);
        container.getLocationInWindow(banner);
        // The container must be 50dp tall in pixels: 50 at density 1.0, 100 at density 2.0.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), container.getHeight());
        // The view must have a height and end at or above the container's top, so a tap at its
        // middle cannot land on the banner.
        assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= banner[1]);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // Events go through the decor view so normal hit testing picks the target; a down and an
        // up at the same point and time make a click.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the looper clock by one second lets the click the view posts run, along with
        // anything delayed up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Selects the page, idles so its fragment is attached, and casts the fragment's root view. A
     * page whose root is not an AdapterView throws ClassCastException.
     */
    private AdapterView<?> page(int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        idle();
        return (AdapterView<?>) page(position, pager).getView();
    }

    private Fragment page(int position, ViewPager pager) {
        // FragmentPagerAdapter tags each fragment as "android:switcher:" + pager id + ":" +
        // position. The result is null if that page has not been created yet.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    @Test
    public void opensWithThreeTabsOverThePagerAndABanner() {
        TabLayout tabs = activity.findViewById(R.id.tab_contain_layout);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("Rainbow Frames", tabs.getTabAt(0).getText().toString());
        assertEquals("More Apps [AD]", tabs.getTabAt(1).getText().toString());
        assertEquals("Album", tabs.getTabAt(2).getText().toString());
        // Selecting a tab moves the pager, and setting the pager moves the tab, so the two are
        // linked both ways.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
        // After a pause and resume the pager is back on the first page.
        controller.pause().resume();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);

        // The like item opens the store page for this app's own package.
        shadowOf(activity).clickMenuItem(R.id.like);
        assertEquals("https://play.google.com/store/apps/details?id=com.evrorex.rainbowphotoframes",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void refusingStorageClosesTheScreen() {
        // The permission screen is started from the application context, so its intent is read
        // from the application's shadow rather than the activity's.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        TedPermissionActivity permissions = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 10 with both storage permissions denied. The denial shows a dialog, and its
        // negative button is pressed next.
        permissions.onRequestPermissionsResult(10, storage, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Refusing permission makes MainActivity finish.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFrameTapSelectsItAndOpensThePhotoChooser() {
        AdapterView<?> frames = page(0);
        // The frames page holds 18 frames, and the tap goes to the child at index 3.
        assertEquals(18, frames.getCount());
        tapAboveTheBanner(activity, frames.getChildAt(3));
        // A tap at position 3 stores 3 in both AppUtility.selectedFrame and SelectedFrame.position
        // and sets orientation to 1 before PhotoChooseActivity is started.
        assertEquals(3, AppUtility.selectedFrame);
        assertEquals(3, SelectedFrame.position);
        assertEquals(1, AppUtility.orientation);
        assertEquals(PhotoChooseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsListsTheEntriesAndOpensTheirLinksAndTheAlbumIsTheSavedList() {
        AdapterView<?> apps = page(1);
        assertEquals(4, apps.getCount());
        // With a null convertView the adapter builds a fresh row for index 2; the row's second
        // child is its title.
        View row = apps.getAdapter().getView(2, null, apps);
        assertEquals("App 3", ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString());
        // Clicking index 2 opens the link of the third entry.
        apps.performItemClick(row, 2, 2);
        assertEquals("https://example.com/app3", shadowOf(activity).getNextStartedActivity().getDataString());
        page(2);
        // The fragment is looked up by tag after page(2) has created it.
        assertTrue(page(2, activity.findViewById(R.id.pager)) instanceof AlbumFragment);
    }

    @Test
    public void backShowsTheExitDialogWithAdsAndFinishesWithout() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // title4 shows the fourth entry from setUp.
        assertEquals("App 4", ((TextView) dialog.findViewById(R.id.title4)).getText().toString());
        dialog.findViewById(R.id.icon1).performClick();
        assertEquals("https://example.com/app1", shadowOf(activity).getNextStartedActivity().getDataString());
        // Cancel only dismisses the dialog; the later exit button is what finishes the activity.
        dialog.findViewById(R.id.cancel_lay).performClick();
        assertFalse(dialog.isShowing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_inner_lay).performClick();
        assertTrue(activity.isFinishing());

        // With no active network, a second activity finishes on the first back press and shows no
        // dialog.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }
}
