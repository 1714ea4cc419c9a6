/*
 * StartActivity is the app's home screen. It asks for ad consent through the User Messaging
 * Platform, loads a banner and an interstitial once consent allows ads, and builds a gradient
 * toolbar title. It checks Firestore for a newer version code and opens the frames and saved
 * screens from two tiles. Back press drives the exit flow: a preloaded interstitial is shown
 * first, and its dismissal calls onBackPressed again, which then opens the exit dialog. Screen
 * size, the pulse animation and the ad container are fields set in onCreate or initAds and read
 * later by the dialog and banner code.
 */
package com.evrorex.rainbowphotoframes.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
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
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrorex.rainbowphotoframes.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.firestore.FirebaseFirestore;

import util.NetworkUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps the consent, ad and exit-dialog state for the home screen; every dialog size is derived
 * from the pixel dimensions measured in onCreate.
 */
public class StartActivity extends AppCompatActivity {

    /**
     * Tiles that open the frames and saved screens; their listeners are set at the end of
     * onCreate.
     */
    private RelativeLayout framesLayout, savedLayout;

    /**
     * Created near the end of onCreate and shared by all four icons in the exit dialog, which can
     * only open after onCreate has run.
     */
    private Animation scaleAnimation;
    /**
     * Pixel size of the default display, captured once in onCreate and used as the base for every
     * size in the exit dialog.
     */
    private int screenWidth, screenHeight;

    /**
     * Banner and its container are assigned only inside initAds, so getAdSize and loadBannerAd
     * must run after it.
     */
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Holds a loaded interstitial or null; it is set to null after a load failure, after a
     * dismissal, after a failed show, and when there is no network.
     */
    private InterstitialAd interstitialAd;
    private ConsentInformation consentInformation;

    private String logTag = "StartActivity";

    /**
     * Stays true until the consent callback finds consent required; onCreateOptionsMenu reads it
     * to decide whether the second menu item is visible.
     */
    private boolean menuHidden = true;
    /**
     * initAds can be reached both directly from onCreate and from the consent form callback.
     * getAndSet lets only the first caller through.
     */
    private final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    /**
     * Reads the installed versionCode from the package manager and returns -1 if the package
     * lookup fails; the Firestore version check compares against this value.
     */
    private int getVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private void initAds() {
        // getAndSet returns the previous value, so the first call sees false and continues, and
        // every later call sees true and returns.
        if (adsInitialized.getAndSet(true)) {
            return; // Ads already initialized
        }

        // The completion listener is empty, so the ad loads below start without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Must be assigned before the posted banner load, because getAdSize reads this container's
        // width.
        adContainer = findViewById(R.id.ad_view_container);
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadInterstitialAd();
            // Posting defers the banner until the container has been laid out, so its measured
            // width can size the adaptive banner.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    StartActivity.this.loadBannerAd();
                }
            });
        } else {
            // With no network nothing is loaded; offline, onBackPressed finishes the activity
            // without looking at this field.
            interstitialAd = null;
        }
    }

    /**
     * Replaces whatever the container holds with a fresh AdView sized to the container's current
     * width.
     */
    private void loadBannerAd() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Admob_bannerID));
        // Clearing first keeps repeated calls from stacking several banners in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Create an ad request.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Builds the custom exit dialog with every part sized as a fraction of the screen. For a
     * 1080x1920 screen the dialog is 972x1440, the title row and close button are 154 px tall, the
     * app area is 960 tall, each icon is 360 square, the exit row is 270 tall and the yes button
     * is 540x180.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back and outside taps do nothing; only the close area or the yes
        // button dismisses it.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.custom_layout);

        RelativeLayout layout_dialog = (RelativeLayout) dialog.findViewById(R.id.main_hold_lay);
        layout_dialog.getLayoutParams().width = screenWidth - (screenWidth / 10);
        layout_dialog.getLayoutParams().height = screenHeight - (screenHeight / 4);

        RelativeLayout title_dialog = (RelativeLayout) dialog.findViewById(R.id.moreapps_title_lay);
        title_dialog.getLayoutParams().width = screenWidth - (screenWidth / 10);
        title_dialog.getLayoutParams().height = screenWidth / 7;

        RelativeLayout close_dialog = (RelativeLayout) dialog.findViewById(R.id.cancel_lay);
        close_dialog.getLayoutParams().width = screenWidth / 7;
        close_dialog.getLayoutParams().height = screenWidth / 7;
        // Close only dismisses the dialog; the activity keeps running.
        close_dialog.setOnClickListener(v -> dialog.dismiss());

        RelativeLayout layout_ads = (RelativeLayout) dialog.findViewById(R.id.apps_layout);
        layout_ads.getLayoutParams().width = screenWidth - (screenWidth / 10);
        layout_ads.getLayoutParams().height = screenHeight / 2;

        ImageView iv_dialog1 = (ImageView) dialog.findViewById(R.id.icon1);
        iv_dialog1.getLayoutParams().width = screenWidth / 3;
        iv_dialog1.getLayoutParams().height = screenWidth / 3;

        ImageView iv_dialog2 = (ImageView) dialog.findViewById(R.id.icon2);
        iv_dialog2.getLayoutParams().width = screenWidth / 3;
        iv_dialog2.getLayoutParams().height = screenWidth / 3;

        ImageView iv_dialog3 = (ImageView) dialog.findViewById(R.id.icon3);
        iv_dialog3.getLayoutParams().width = screenWidth / 3;
        iv_dialog3.getLayoutParams().height = screenWidth / 3;

        ImageView iv_dialog4 = (ImageView) dialog.findViewById(R.id.icon4);
        iv_dialog4.getLayoutParams().width = screenWidth / 3;
        iv_dialog4.getLayoutParams().height = screenWidth / 3;

        TextView tv_dialog1 = (TextView) dialog.findViewById(R.id.title1);
        TextView tv_dialog2 = (TextView) dialog.findViewById(R.id.title2);
        TextView tv_dialog3 = (TextView) dialog.findViewById(R.id.title3);
        TextView tv_dialog4 = (TextView) dialog.findViewById(R.id.title4);

        // The four promo slots are filled only when the shared list holds at least four entries.
        // Otherwise the icons and titles stay as the layout defines them, with no click listeners.
        if (NetworkUtils.moreApps != null && NetworkUtils.moreApps.size() >= 4) {
            // Glide loads with the application context; the placeholder shows while the icon loads
            // and stays if the load fails. Each icon then pulses with the shared scale animation.
            com.bumptech.glide.Glide.with(getApplicationContext()).load(NetworkUtils.moreApps.get(0).getIconUrl().trim()).placeholder(R.drawable.app_placeholder).error(R.drawable.app_placeholder).into(iv_dialog1);
            iv_dialog1.startAnimation(scaleAnimation);
            tv_dialog1.setText(NetworkUtils.moreApps.get(0).getName() + "");
            // The listener reads the list again when tapped, so it opens whatever entry is at
            // index 0 at click time.
            iv_dialog1.setOnClickListener(v -> openStoreLink(NetworkUtils.moreApps.get(0).getLink()));

            com.bumptech.glide.Glide.with(getApplicationContext()).load(NetworkUtils.moreApps.get(1).getIconUrl().trim()).placeholder(R.drawable.app_placeholder).error(R.drawable.app_placeholder).into(iv_dialog2);
            iv_dialog2.startAnimation(scaleAnimation);
            tv_dialog2.setText(NetworkUtils.moreApps.get(1).getName() + "");
            iv_dialog2.setOnClickListener(view -> openStoreLink(NetworkUtils.moreApps.get(1).getLink()));

            com.bumptech.glide.Glide.with(getApplicationContext()).load(NetworkUtils.moreApps.get(2).getIconUrl().trim()).placeholder(R.drawable.app_placeholder).error(R.drawable.app_placeholder).into(iv_dialog3);
            iv_dialog3.startAnimation(scaleAnimation);
            tv_dialog3.setText(NetworkUtils.moreApps.get(2).getName() + "");
            iv_dialog3.setOnClickListener(view -> openStoreLink(NetworkUtils.moreApps.get(2).getLink()));

            com.bumptech.glide.Glide.with(getApplicationContext()).load(NetworkUtils.moreApps.get(3).getIconUrl().trim()).placeholder(R.drawable.app_placeholder).error(R.drawable.app_placeholder).into(iv_dialog4);
            iv_dialog4.startAnimation(scaleAnimation);
            tv_dialog4.setText(NetworkUtils.moreApps.get(3).getName() + "");
            iv_dialog4.setOnClickListener(view -> openStoreLink(NetworkUtils.moreApps.get(3).getLink()));

        }

        RelativeLayout exit_layout = (RelativeLayout) dialog.findViewById(R.id.exit_layout);
        exit_layout.getLayoutParams().width = screenWidth - (screenWidth / 10);
        exit_layout.getLayoutParams().height = screenWidth / 4;

        RelativeLayout bt_yes = (RelativeLayout) dialog.findViewById(R.id.exit_inner_lay);
        bt_yes.getLayoutParams().width = screenWidth / 2;
        bt_yes.getLayoutParams().height = screenWidth / 6;
        // Yes dismisses the dialog before finishing, so the dialog is closed before the activity
        // goes away.
        bt_yes.setOnClickListener(v -> {
            dialog.dismiss();
            StartActivity.this.finish();

        });
        dialog.show();
    }

    /**
     * Shows a non-cancelable dialog whose only button, Update Now, sends the user to this
     * package's Play Store page.
     */
    private void showUpdateDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Update Required")
                .setMessage("A newer version of this app is available. Please update to continue.")
                .setCancelable(false)
                .setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final String appPackageName = getPackageName();
                        try {
                            // The market URI is pinned to the Play Store package. If that app is
                            // missing, ActivityNotFoundException sends the user to the web listing
                            // instead.
                            Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                            appStoreIntent.setPackage("com.android.vending");
                            startActivity(appStoreIntent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                })
                .show();
    }

    /**
     * Converts the container's pixel width to dp for an anchored adaptive banner. For example, a
     * 1080 px container at density 2.75 gives (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // A container that has not been laid out reports width 0, so the full display width is
            // used instead.
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reads the consent status cached in consentInformation, which onCreate assigns before any
     * caller can reach this.
     */
    public boolean isConsentRequired() {
        return consentInformation.getConsentStatus()
                == ConsentInformation.ConsentStatus.REQUIRED;
    }

    /**
     * Loads asynchronously; the result lands in interstitialAd through the callback, and
     * onBackPressed only uses it once it is set.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.Admob_interstitialID), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(logTag, loadAdError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Storing the ad here is what lets the next back press show it instead of the exit
                // dialog.
                interstitialAd = ad;
                Log.i(logTag, "onAdLoaded");
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        interstitialAd = null;
                        // With the field now null, this call reaches the exit dialog if the
                        // network is still up, or finishes the activity if it is not. Closing the
                        // ad therefore continues the exit.
                        onBackPressed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                        // A failed show takes the same exit path as a dismissal, so the user is
                        // not stuck on the home screen.
                        onBackPressed();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
        });
    }

    public void openStoreLink(String url) {
        try {

            // Market links are pinned to the Play Store package, so a missing store raises
            // ActivityNotFoundException and takes the web fallback; other links open in any
            // handler. A null url opens nothing.
            if (url != null && url.startsWith("market://")) {
                Uri uri = Uri.parse(url.trim());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                startActivity(intent);
            } else if (url != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
                startActivity(intent);
            }

        } catch (android.content.ActivityNotFoundException anfe) {
            try {

                String id = url.substring(url.indexOf("id=") + 3);
                String strUrl = "https://play.google.com/store/apps/details?id=" + id;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Unable to open app link", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Offline, back finishes the activity at once. Online, back shows the preloaded interstitial
     * if there is one, otherwise the exit dialog; the ad's callbacks then call this method again.
     */
    @Override
    public void onBackPressed() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            try {
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                } else {
                    showExitDialog();
                }

            } catch (NullPointerException e) {
                showExitDialog();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge is enabled before super.onCreate and setContentView.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // The white status bar is paired with the light-status-bar flag from API 23, so the status
        // icons are drawn dark against the white bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.WHITE);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Measured once here; the exit dialog uses these values whenever it is opened later.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The consent update is asynchronous. On success the form is shown only if required, ads
        // start if they can now be requested, and the menu is rebuilt to show every item when
        // consent is required.
        consentInformation.requestConsentInfoUpdate(this, params, () -> {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,
                    formError -> {
                        if (formError != null) {
                            Log.w(logTag, String.format("%s: %s",
                                    formError.getErrorCode(),
                                    formError.getMessage()));
                        }
                        if (consentInformation.canRequestAds()) {
                            initAds();
                        }
                        if (isConsentRequired()) {
                            menuHidden = false;
                            invalidateOptionsMenu();
                        }
                    }
            );
        }, formError -> Log.w(logTag, String.format("%s: %s",
                formError.getErrorCode(),
                formError.getMessage())));

        // canRequestAds reflects consent stored from an earlier session, so returning users get
        // ads without waiting for the update; the atomic flag in initAds stops a second start from
        // the callback.
        if (consentInformation.canRequestAds()) {
            initAds();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Add gradient text view to toolbar
        TextView toolbarTitle = new TextView(this);
        toolbarTitle.setText("Rainbow Photo Frames");
        toolbarTitle.setTextSize(24);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/FallingSky.otf");
        toolbarTitle.setTypeface(typeface);
        toolbarTitle.setPadding(0, 0, 0, 0);
        toolbarTitle.setGravity(Gravity.LEFT);
        // The gradient needs the measured text width, so it is built in a posted runnable after
        // layout. It runs horizontally from x=0 to that width, and CLAMP keeps the end colors
        // beyond the edges.
        toolbarTitle.post(() -> {
            LinearGradient linearGradient = new LinearGradient(0, 0, toolbarTitle.getWidth(), 0,
                    new int[]{Color.parseColor("#0F2027"), Color.parseColor("#2C5364")}, null, Shader.TileMode.CLAMP);
            toolbarTitle.getPaint().setShader(linearGradient);
            toolbarTitle.invalidate();
        });
        Toolbar.LayoutParams params1 = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT
        );
        toolbarTitle.setLayoutParams(params1);
        // The custom title is added to the toolbar because the action bar's own title is switched
        // off above.
        toolbar.addView(toolbarTitle);

        // Setup font and text view for frames and saved labels
        TextView framesLabel = findViewById(R.id.frames_label);
        framesLabel.setTextSize(20);
        Typeface fontBold = Typeface.createFromAsset(getAssets(), "fonts/NuevaStd-Bold.otf");
        framesLabel.setTypeface(fontBold);

        TextView savedLabel = findViewById(R.id.saved_label);
        savedLabel.setTextSize(20);
        savedLabel.setTypeface(fontBold);

        // Online only. Reads latest_version_code from the document named by this package; for
        // example, latest 12 against installed 10 opens the update dialog. A missing document, a
        // missing field or a failed read shows nothing.
        if (NetworkUtils.isNetworkAvailable(this)) {
            final String appPackageName = getPackageName();
            FirebaseFirestore.getInstance().collection("app_versions") // collection
                    .document(appPackageName) // document
                    .get()
                    .addOnSuccessListener(snapshot -> {
                        if (snapshot.exists()) {
                            Long latestVersion = snapshot.getLong("latest_version_code");
                            Log.d("version number", latestVersion + ", " + getVersionCode());
                            if (latestVersion != null && getVersionCode() < latestVersion) {
                                showUpdateDialog();
                            }
                        }
                    })
                    .addOnFailureListener(e -> {
                        // handle error, optionally
                    });
        } else {
            Toast.makeText(this, "No Network Here..", Toast.LENGTH_SHORT).show();
        }

        // Scales from full size to 90% around the view's center over 300 ms, then reverses,
        // repeating without end, so one full pulse takes 600 ms.
        scaleAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        framesLayout = findViewById(R.id.frames_tile);

        // Each tile starts its screen with a plain explicit intent; nothing is passed along.
        framesLayout.setOnClickListener(view -> startActivity(new Intent(this, FramesActivity.class)));

        savedLayout = findViewById(R.id.saved_tile);
        savedLayout.setOnClickListener(view -> startActivity(new Intent(this, SavedActivity.class)));
    }

    /**
     * While menuHidden is true, the second inflated item is hidden. Once the consent callback
     * clears the flag and calls invalidateOptionsMenu, this runs again and makes every item
     * visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_start, menu);

        if (!menuHidden) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(true);
            }
        } else {
            menu.getItem(1).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens the Play Store listing with a plain ACTION_VIEW, so any handler for the link can
        // take it.
        if (id == R.id.like) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evrorex.rainbowphotoframes"));
            startActivity(browserIntent);
            return true;
        } else if (id == R.id.privacy) {
            // Lets the user reopen the consent choices; a form error is only logged, and a success
            // needs no further action here.
            UserMessagingPlatform.showPrivacyOptionsForm(this,
                    formError -> {
                        if (formError != null) {
                            Log.w(logTag, formError.getMessage());
                        } else {
                            // Consent has been updated.
                        }
                    });
            return true;
        }

        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
