/*
 * Lets the user fill the chosen frame with a photo, from the camera or the gallery, cropped
 * through UCrop and handed to LandscapeActivity. onCreate shows the frame at
 * AppUtility.frameNames[AppUtility.selectedFrame], prepares a new crop target file, and adds a
 * banner when ads are allowed. onClick starts the camera, writing to frame.jpg at the storage
 * root, or the gallery picker. onActivityResult sends either result to UCrop with the same
 * colours, then on a successful crop opens LandscapeActivity only when AppUtility.orientation is
 * 1. Both output URIs are saved in instance state so a recreated screen keeps its targets.
 */
package com.evrorex.rainbowphotoframes.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.evrorex.rainbowphotoframes.App_Application;
import com.evrorex.rainbowphotoframes.R;
import com.evrorex.rainbowphotoframes.Utility.AppUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class PhotoChooseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, assigned each time the camera button is pressed; cameraOutputUri is built from it.
     */
    public static File cameraImageFile;
    /**
     * Destination of the cropped image; replaced with a new file on every onCreate, or rebuilt
     * from the saved crop URI after recreation.
     */
    public  static  File tempCropFile;

    int screenWidth,screenHeight;
    RelativeLayout topLayout,cameraButton,galleryButton;
    ImageView frameImage;
    /**
     * Cleared in onDestroy only while it still refers to that same instance.
     */
    public static Activity instance;
    private AdView adView;
    private FrameLayout adContainer;


    /**
     * cameraOutputUri is set only by the camera button, while cropOutputUri is set in onCreate and
     * used as UCrop's output for both sources.
     */
    Uri cameraOutputUri,cropOutputUri;
    /**
     * Tell camera results apart from gallery results in onActivityResult.
     */
    int cameraRequestCode = 121,galleryRequestCode = 212;
    /**
     * Same conversion as the home screen: pixel width divided by density, truncated to whole dp,
     * e.g. 1080 / 3.0 = 360 dp.
     */
    private AdSize computeAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get the ad size for this width and return it for the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = computeAdSize();

        // apply ad size
        adView.setAdSize(adSize);
        // load the ad
        adView.loadAd(adRequest);
    }

    /**
     * Handles up to two stages per call. A camera or gallery result starts UCrop, and UCrop's own
     * result comes back here under UCrop.REQUEST_CROP. The camera branch crops the file at
     * cameraOutputUri because the photo was written to that known path, while the gallery branch
     * crops the URI the picker returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == cameraRequestCode && resultCode == this.RESULT_OK){
            UCrop.Options config = new UCrop.Options();
            config.setToolbarColor(getResources().getColor(R.color.black));
            config.setStatusBarColor(getResources().getColor(R.color.light_black));
            config.setActiveControlsWidgetColor(getResources().getColor(R.color.colorPrimary));

            // Launches the crop screen for a result; its output goes to cropOutputUri, the file
            // behind tempCropFile.
            UCrop.of(cameraOutputUri,cropOutputUri)
                    .withOptions(config)
                    .start(PhotoChooseActivity.this);

        }
        else if (requestCode == galleryRequestCode && resultCode == this.RESULT_OK){
            Uri uri = data.getData();
            UCrop.Options config = new UCrop.Options();

            config.setToolbarColor(getResources().getColor(R.color.black));
            config.setStatusBarColor(getResources().getColor(R.color.light_black));
            config.setActiveControlsWidgetColor(getResources().getColor(R.color.colorPrimary));

            UCrop.of(uri,cropOutputUri)
                    .withOptions(config)
                    .start(PhotoChooseActivity.this);
        }

        // A separate if rather than an else, so the crop result is checked on its own after the
        // branches above.
        if (resultCode ==this.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            // Only orientation 1 leads anywhere; any other value leaves this screen open after
            // cropping.
            if(tempCropFile != null && AppUtility.orientation ==1)
            {
                Intent intent = new Intent(PhotoChooseActivity.this, LandscapeActivity.class);
                // Passes the cropped file's absolute path under the "image" key.
                intent.putExtra("image",tempCropFile.getAbsolutePath());
                startActivity(intent);
                // Finishing removes this screen from the back stack, so back from the next screen
                // skips it.
                finish();

            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            Log.e("Image  Error","****");
            // The returned error is fetched but not otherwise used.
            UCrop.getError(data);
        }
    }
    @Override
    public void onClick(View v) {


        if (v == cameraButton){

            Toast.makeText(getApplicationContext(), "camera", Toast.LENGTH_SHORT).show();

            // Builds the storage root directory that holds the camera target frame.jpg; each
            // capture reuses that same name.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator);

            cameraImageFile = new File(file,"frame.jpg");
            cameraOutputUri = Uri.fromFile(cameraImageFile);

            Intent sharePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                sharePhotoIntent.putExtra("output", cameraOutputUri);
            } else {
                File photoFile = new File(cameraOutputUri.getPath());
                Uri photoURI = FileProvider.getUriForFile(PhotoChooseActivity.this, getPackageName() + ".provider", photoFile);
                sharePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }

            // Read permission on the passed URI is granted to the receiving app.
            sharePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The capture starts only if some activity can handle it; otherwise the press does
            // nothing beyond the toast.
            if (sharePhotoIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(sharePhotoIntent, cameraRequestCode);
            }
        }
        if (v == galleryButton){
            Toast.makeText(getApplicationContext(), "gallery", Toast.LENGTH_SHORT).show();


            // ACTION_PICK on the external images collection returns the chosen image's content URI
            // in data.getData().
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, galleryRequestCode);

        }
    }
    /**
     * Ads and the frame preview are set up before the crop target, and a saved state afterwards
     * overrides the fresh crop target with the one from before recreation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photochooseactivity);
        instance = this;
        // Enables the up arrow; onOptionsItemSelected maps it to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Add Photo");
        getSupportActionBar().setElevation(0.0F);



        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;




        if(AppUtility.shouldShowAds(PhotoChooseActivity.this)) {
            adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            // Create an AdView and add it to the ad container.
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.Admob_bannerID));
            adContainer.addView(adView);
            loadBannerAd();

        }
        topLayout = (RelativeLayout)findViewById(R.id.top_lay);
        topLayout.getLayoutParams().width = screenWidth;
        // The frame preview area takes the full width and half the height, e.g. 1080 x 960 px on a
        // 1080 x 1920 screen.
        topLayout.getLayoutParams().height = screenHeight/2;

        frameImage = (ImageView) findViewById(R.id.frame_image);
        App_Application.imageLoader.displayImage("drawable://" + AppUtility.frameNames[AppUtility.selectedFrame], frameImage);
        cameraButton = (RelativeLayout)findViewById(R.id.action_a);
        cameraButton.setOnClickListener(this);

        galleryButton = (RelativeLayout)findViewById(R.id.action_b);
        galleryButton.setOnClickListener(this);

        File file1 = new File(Environment.getExternalStorageDirectory() + File.separator +"/" +
                getString(R.string.temp_name) + File.separator);

        if (!file1.exists()) {
            file1.mkdirs();
        }
        else {
            file1.delete();
            file1.mkdirs();
        }
        // The name is the current millisecond count followed by "temp.jpg", so each creation of
        // the screen gets its own crop file.
        tempCropFile = new File(file1, String.valueOf(System.currentTimeMillis()) +"temp.jpg");
        cropOutputUri = Uri.fromFile(tempCropFile);
        // A recreated screen keeps the targets that the camera and the crop screen write to.
        if (savedInstanceState != null) {
            cameraOutputUri = savedInstanceState.getParcelable("cameraOutputUri");
            cropOutputUri = savedInstanceState.getParcelable("cropOutputUri");
            // Rebuilding tempCropFile from the restored URI keeps the file passed to
            // LandscapeActivity the same as the one UCrop wrote.
            tempCropFile = new File(cropOutputUri.getPath());
        }

    }

    /**
     * Pairs with the restore in onCreate; cameraOutputUri may still be null here if the camera was
     * never used.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraOutputUri", cameraOutputUri);
        outState.putParcelable("cropOutputUri", cropOutputUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }


    /**
     * No menu is inflated; returning true still lets the activity show its (empty) options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        return true;
    }



    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The home/up item behaves like the back key; all other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }
}
