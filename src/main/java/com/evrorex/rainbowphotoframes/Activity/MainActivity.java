/*
 * Runs the app's three-tab home screen, where a TabLayout and a ViewPager are kept in step and the
 * pager's adapter creates the frame list, more-apps and album fragments by position. onCreate asks
 * for storage permissions on API 23 and above and stores the application context and this activity
 * in static fields. It then records the screen size in pixels and fills
 * AppUtility.installedPackages with the non-system package names plus ownPackageName. When
 * AppUtility.shouldShowAds allows, it adds an adaptive banner, and the back key opens an exit
 * dialog that promotes the first four AppUtility.appItems before finishing. onResume returns the
 * pager to the first tab each time.
 */
package com.evrorex.rainbowphotoframes.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evrorex.rainbowphotoframes.App_Application;
import com.evrorex.rainbowphotoframes.R;
import com.evrorex.rainbowphotoframes.Utility.AppUtility;
import com.evrorex.rainbowphotoframes.fragment.AlbumFragment;
import com.evrorex.rainbowphotoframes.fragment.FrameListFragment;
import com.evrorex.rainbowphotoframes.fragment.MoreAppsFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at that same instance,
     * so destroying an older MainActivity does not wipe a newer one's reference.
     */
    public static Activity currentActivity;
    /**
     * Holds the application context rather than the activity; getInstalledPackageNames reads it,
     * so onCreate assigns it before calling that method.
     */
    public static Context context;

    /**
     * Pixel size of the default display, read in onCreate; onBackPressed sizes every dialog piece
     * as a fraction of these two values.
     */
    int screenWidth,screenHeight;
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Built once in onCreate and shared by all four promo icons in the exit dialog.
     */
    private Animation pulseAnimation;

    ViewPager viewPager;

    /**
     * Appended to the end of the installed-package list whatever value it holds when
     * getInstalledPackageNames runs.
     */
    public static String ownPackageName;

    /**
     * Masks the application flags with FLAG_SYSTEM, so any package whose flags include that bit
     * counts as a system package.
     */
    private static boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
    /**
     * Turns the display width from pixels into dp and asks the ads library for the anchored
     * adaptive banner size at that width in the current orientation. For example, 1080 px at
     * density 3.0 gives 360 dp.
     */
    private AdSize computeAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The int cast truncates, so 1080 px at density 2.625 gives 411.43, which becomes 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Get the ad size for this width and return it for the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Walks every installed package, keeps the names of those without the system flag, then
     * appends ownPackageName. It relies on the static context having been set first.
     */
    public static ArrayList<String> getInstalledPackageNames() {
        ArrayList<String> packageNames = new ArrayList<String>();

        PackageManager packageManager = context.getPackageManager();


        // Flag value 0 asks for the basic PackageInfo only, which is enough because just
        // packageName and applicationInfo.flags are read.
        List<PackageInfo> pkgInfoList = packageManager.getInstalledPackages(0);
        for(int i = 0; i < pkgInfoList.size(); i++) {
            PackageInfo pkgInfo = pkgInfoList.get(i);
            if ( !isSystemPackage(pkgInfo)) {
                String appName = pkgInfo.packageName;
                packageNames.add(appName);
            }
        }
        packageNames.add(ownPackageName);

        return packageNames;
    }
    /**
     * Asks for external storage read and write through TedPermission. A grant does nothing, while
     * a denial finishes this activity, so the home screen stays open only once both are granted.
     * The request is asynchronous, so onCreate carries on before the answer arrives.
     */
    private void requestPermissions() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {


            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                finish();

            }

        };
        TedPermission.Builder builder = TedPermission.create();
        builder.setPermissionListener(permissionlistener);
        // Text TedPermission shows the user after a denial.
        builder.setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]");
        builder.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).check();
    }

    /**
     * Needs adView to exist already; onCreate calls this only after creating the AdView and adding
     * it to its container. The size is applied before loadAd because the request is made at that
     * size.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = computeAdSize();

        // apply ad size
        adView.setAdSize(adSize);
        // load the ad
        adView.loadAd(adRequest);
    }
    /**
     * With ads disabled, back simply finishes. Otherwise it builds a full-screen exit dialog that
     * the back key cannot close. The cancel area only dismisses the dialog and keeps the activity,
     * while the exit area dismisses it and finishes the activity.
     */
    @Override
    public void onBackPressed() {

        if (AppUtility.shouldShowAds(MainActivity.this)) {
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent window background lets the custom layout's own shape show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Non-cancelable, so back presses and outside touches are ignored and the dialog
            // closes only through cancel_lay or exit_inner_lay.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_layout);
            RelativeLayout main_layout = (RelativeLayout) dialog.findViewById(R.id.main_hold_lay);
            // Nine tenths of the width by three quarters of the height; on a 1080 x 1920 screen
            // that is 972 x 1440 px.
            main_layout.getLayoutParams().width = screenWidth - (screenWidth / 10);
            main_layout.getLayoutParams().height = screenHeight - (screenHeight / 4);

            RelativeLayout moreapps_title_lay = (RelativeLayout) dialog.findViewById(R.id.moreapps_title_lay);
            moreapps_title_lay.getLayoutParams().width = screenWidth -(screenWidth/10);
            // The title bar height and the square cancel button both use a seventh of the width,
            // 154 px at 1080 (integer division).
            moreapps_title_lay.getLayoutParams().height = screenWidth/7;

            RelativeLayout cancel_lay = (RelativeLayout) dialog.findViewById(R.id.cancel_lay);
            cancel_lay.getLayoutParams().width = screenWidth/7;
            cancel_lay.getLayoutParams().height = screenWidth/7;

            cancel_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            RelativeLayout apps_layout = (RelativeLayout) dialog.findViewById(R.id.apps_layout);
            apps_layout.getLayoutParams().width = screenWidth -(screenWidth/10);
            apps_layout.getLayoutParams().height = screenHeight/2;

            // Each promo icon is a square a third of the screen width, 360 px on a 1080 px wide
            // screen.
            ImageView icon1 = (ImageView) dialog.findViewById(R.id.icon1);
            icon1.getLayoutParams().width = screenWidth/3;
            icon1.getLayoutParams().height= screenWidth/3;

            ImageView icon2 = (ImageView) dialog.findViewById(R.id.icon2);
            icon2.getLayoutParams().width = screenWidth/3;
            icon2.getLayoutParams().height= screenWidth/3;

            ImageView icon3 = (ImageView) dialog.findViewById(R.id.icon3);
            icon3.getLayoutParams().width = screenWidth/3;
            icon3.getLayoutParams().height= screenWidth/3;



            ImageView icon4 = (ImageView) dialog.findViewById(R.id.icon4);
            icon4.getLayoutParams().width = screenWidth/3;
            icon4.getLayoutParams().height= screenWidth/3;

            TextView title_1 = (TextView) dialog.findViewById(R.id.title1);
            TextView title_2 = (TextView) dialog.findViewById(R.id.title2);
            TextView title_3 = (TextView) dialog.findViewById(R.id.title3);
            TextView title_4 = (TextView) dialog.findViewById(R.id.title4);
            // The code reads indexes 0 to 3 directly, so it runs only when at least four items
            // exist. With fewer, or a null list, the icons and titles keep their layout defaults
            // and get no click handlers.
            if (AppUtility.appItems != null && AppUtility.appItems.size() >= 4) {
                Log.e("size", AppUtility.appItems.size() + "");



                // Uses the shared loader configured in App_Application, which shows the launcher
                // icon while loading and on failure.
                App_Application.imageLoader.displayImage(AppUtility.appItems.get(0).getIconUrl(), icon1);
                // All four icons run the same Animation instance, so they pulse in step.
                icon1.startAnimation(pulseAnimation);

                title_1.setText(AppUtility.appItems.get(0).getName() + "");
                icon1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is read from the shared list at click time, not when the dialog
                        // is built, and opened with an ACTION_VIEW intent.
                        String url = AppUtility.appItems.get(0).getLink();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
                App_Application.imageLoader.displayImage(AppUtility.appItems.get(1).getIconUrl(), icon2);
                icon2.startAnimation(pulseAnimation);
                title_2.setText(AppUtility.appItems.get(1).getName() + "");
                icon2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String url = AppUtility.appItems.get(1).getLink();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
                App_Application.imageLoader.displayImage(AppUtility.appItems.get(2).getIconUrl(), icon3);
                icon3.startAnimation(pulseAnimation);
                title_3.setText(AppUtility.appItems.get(2).getName() + "");
                icon3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String url = AppUtility.appItems.get(2).getLink();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
                App_Application.imageLoader.displayImage(AppUtility.appItems.get(3).getIconUrl(), icon4);
                icon4.startAnimation(pulseAnimation);
                title_4.setText(AppUtility.appItems.get(3).getName() + "");
                icon4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String url = AppUtility.appItems.get(3).getLink();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });


            }

            // The exit row spans nine tenths of the width and a quarter of it in height, 972 x 270
            // px at 1080 wide.
            RelativeLayout main_hold_lay = (RelativeLayout) dialog.findViewById(R.id.exit_layout);
            main_hold_lay.getLayoutParams().width = screenWidth - (screenWidth / 10);
            main_hold_lay.getLayoutParams().height = screenWidth / 4;

            RelativeLayout exit_inner_lay = (RelativeLayout) dialog.findViewById(R.id.exit_inner_lay);
            // The exit button is half the width by a sixth, 540 x 180 px at 1080 wide.
            exit_inner_lay.getLayoutParams().width = screenWidth / 2;
            exit_inner_lay.getLayoutParams().height = screenWidth / 6;

            exit_inner_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog is dismissed before the activity finishes.
                    MainActivity.this.finish();
                }
            });
            dialog.show();

        }
        else {
            finish();
        }
    }
    /**
     * The order matters here: context is set before getInstalledPackageNames reads it, and
     * pulseAnimation is created before any back press can use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Runtime permission prompts exist only from API 23; earlier versions grant manifest
        // permissions at install.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions();
        }

        context = getApplicationContext();
        currentActivity = this;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;



        // The package list is computed once per creation and stored in AppUtility for other
        // screens to read.
        AppUtility.installedPackages = getInstalledPackageNames();


        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_contain_layout);
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText("Rainbow Frames");
        tabLayout.addTab(tab1);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("More Apps [AD]");
        tabLayout.addTab(tab2);

        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText("Album");
        tabLayout.addTab(tab3);

        // GRAVITY_FILL spreads the three tabs across the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //create scale animation instance
        pulseAnimation = new ScaleAnimation( 1f, 0.9f, 1f, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(300);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setRepeatMode(Animation.REVERSE);







        viewPager = (ViewPager) findViewById(R.id.pager);
        // The page count comes from the tab count (3 here), matching the three positions the
        // adapter handles.
        final FramePagerAdapter adapter = new FramePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Pager swipes move the tab indicator, and the tab listener below moves the pager on taps,
        // so the two stay in sync both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab  tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab  tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab  tab) {

            }
        });
        // Same gate as the exit dialog; without ads, adView stays null and loadBannerAd is never
        // called.
        if(AppUtility.shouldShowAds(MainActivity.this)) {
            adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            // Create an AdView and add it to the ad container.
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.Admob_bannerID));
            adContainer.addView(adView);
            loadBannerAd();

        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The like item opens the app's store listing through an ACTION_VIEW intent; other items
        // fall through to the superclass.
        if (id == R.id.like){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evrorex.rainbowphotoframes"));
            startActivity(intent);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }
    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, and each
     * call returns a new instance. Positions other than 0 to 2 yield null.
     */
    public class FramePagerAdapter extends FragmentPagerAdapter {
        int pageCount;

        public FramePagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;

        }

        @Override
        public Fragment getItem(int position) {

            switch(position){
                case 0:
                    return new FrameListFragment();
                case 1:
                    return new MoreAppsFragment();
                case 2:
                    return new AlbumFragment();

                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }
    }
    /**
     * Every resume, including a return from another screen, shows the first tab again; viewPager
     * is checked for null before use.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(viewPager!=null)
        {
            viewPager.setCurrentItem(0);
        }

    }

    /**
     * Clears the static reference only if no newer MainActivity has replaced it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

}
