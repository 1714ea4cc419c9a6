/*
 * Lets the user build a landscape picture on a canvas. A photo from the camera, the gallery or an
 * incoming file path is downsampled and loaded into PhotoSortrView, a background image is set
 * through Glide, and frame or text bitmaps are added as StickerView children of the canvas.
 * Sidebar presses all go through onClick: the add-photo dialog passes through ensurePermissions
 * before launching the camera or gallery, and onActivityResult turns each result into a bitmap.
 * The two panels, their open flags and the canvas are static and shared with the static
 * hideEditPanels. Saving draws the canvas into a JPEG and opens ShareActivity, sometimes after an
 * interstitial ad whose close or failure callback performs the save.
 */
package com.evrorex.rainbowphotoframes.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrorex.rainbowphotoframes.R;
import com.evrorex.rainbowphotoframes.Utility.PhotoSortrView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import model.FrameItem;
import state.SelectedFrame;
import util.PermissionHelper;
import util.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One onClick serves all five sidebar buttons, which it tells apart by comparing the clicked view
 * with the stored button fields.
 */
public class LandscapeActivity extends AppCompatActivity implements View.OnClickListener {
    // UI Components
    RelativeLayout sidebarLayout;           // Sidebar with buttons
    /**
     * Static so that the static hideEditPanels can walk its children. Every StickerView made on
     * this screen is added here, and saveAndShare captures this view as the saved image.
     */
    public static RelativeLayout canvasLayout;  // Main canvas for image and stickers
    PhotoSortrView photoSorterView;          // Photo sorter view
    ImageView backgroundImage;                // Background image

    // Sidebar Buttons
    RelativeLayout addPhotoButton;           // Button to add a photo
    RelativeLayout frameToggleButton;        // Button to toggle between frames
    RelativeLayout textButton;               // Button to add text
    RelativeLayout frameListButton;          // Button to open frame list
    RelativeLayout saveButton;               // Button to save the edited image

    // Panels
    RecyclerView frameRecycler, thumbnailRecycler; // RecyclerViews for displaying frames and thumbnails
    /**
     * Static for the same reason as canvasLayout. onCreate reassigns them on every creation, so
     * they always refer to the newest instance's views.
     */
    public static RelativeLayout thumbnailPanel, framePanel; // Panels for thumbnails and frames

    // Adapters for RecyclerViews
    FrameAdapter frameAdapter;
    ThumbnailAdapter thumbnailAdapter;

    // Data for frames and thumbnails
    int[] frameResIds = {
            R.drawable.sticker1,R.drawable.sticker2,R.drawable.sticker3,R.drawable.sticker4,R.drawable.sticker5,R.drawable.sticker6,R.drawable.sticker7,R.drawable.sticker8,R.drawable.sticker9,
            R.drawable.sticker10, R.drawable.sticker11, R.drawable.sticker12, R.drawable.sticker13, R.drawable.sticker14, R.drawable.sticker15, R.drawable.sticker16,
            R.drawable.sticker17, R.drawable.sticker18, R.drawable.sticker19, R.drawable.sticker20, R.drawable.sticker21, R.drawable.sticker22, R.drawable.sticker23,
            R.drawable.sticker24, R.drawable.sticker25, R.drawable.sticker26, R.drawable.sticker27, R.drawable.sticker28, R.drawable.sticker29, R.drawable.sticker30,
            R.drawable.sticker31, R.drawable.sticker32, R.drawable.sticker33, R.drawable.sticker34, R.drawable.sticker35, R.drawable.sticker36, R.drawable.sticker37,
            R.drawable.sticker38, R.drawable.sticker39, R.drawable.sticker40, R.drawable.sticker41, R.drawable.sticker42, R.drawable.sticker43, R.drawable.sticker44,
            R.drawable.sticker45, R.drawable.sticker46, R.drawable.sticker47, R.drawable.sticker48, R.drawable.sticker49, R.drawable.sticker50, R.drawable.sticker51,
            R.drawable.sticker52, R.drawable.sticker53, R.drawable.sticker54, R.drawable.sticker55, R.drawable.sticker56, R.drawable.sticker57, R.drawable.sticker58, R.drawable.sticker59};

    /**
     * A raw list of FrameItem objects from buildThumbnailItems, so each reader casts its elements
     * back to FrameItem.
     */
    List thumbnailItems;

    // Screen dimensions
    public static int screenWidth, screenHeight;
    /**
     * Shared by frame and text stickers and incremented after each use, so the first sticker added
     * on a new instance gets id 0, the next 1, and so on.
     */
    int viewIdCounter = 0;
    /**
     * These flags mirror the visibility of the two panels, so every place that changes a panel's
     * visibility also sets its flag. They are static, like the panels, so that the static
     * hideEditPanels can clear them.
     */
    static boolean thumbnailPanelOpen = false, framePanelOpen = false;

    // Bitmap to hold selected image
    private Bitmap selectedBitmap;
    /**
     * Holds the camera's output Uri set in launchCamera, or the Uri picked from the gallery. The
     * camera branch of onActivityResult reads it back, so it is saved and restored with the
     * instance state.
     */
    private Uri pendingImageUri;

    //interstitial ads
    private InterstitialAd interstitialAd;

    // Lifecycle methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landscape);
        // Restores the camera target stored by onSaveInstanceState. Without it, a capture that
        // completes after this screen was recreated would find null and report a failure.
        if (savedInstanceState != null) {
            pendingImageUri = savedInstanceState.getParcelable("pendingImageUri");
        }

        // Get screen dimensions
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Full display size in pixels. Every size on this screen is a fraction of these two
        // values, and the adapters and dialog read the same static fields.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Built before the adapters below, because ThumbnailAdapter keeps a reference to this same
        // list.
        thumbnailItems = buildThumbnailItems();

        // Initialize UI components
        sidebarLayout = (RelativeLayout) findViewById(R.id.sidebar);
        // The sidebar takes one eighth of the width and the canvas the rest. On a 1600-pixel-wide
        // screen that is 200 and 1400.
        sidebarLayout.getLayoutParams().width = screenWidth / 8;
        sidebarLayout.getLayoutParams().height = screenHeight;

        canvasLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        canvasLayout.getLayoutParams().width = screenWidth - screenWidth / 8;
        canvasLayout.getLayoutParams().height = screenHeight;

        photoSorterView = (PhotoSortrView) findViewById(R.id.photoSorter);
        backgroundImage = (ImageView) findViewById(R.id.backgroundImage);
        // The frame tapped in the frames list; SelectedFrame.position must be a valid index into backgroundImages.
        Glide.with(getApplicationContext()).load(PermissionHelper.backgroundImages[SelectedFrame.position]).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(backgroundImage);
        // The photo cropped in PhotoChooseActivity, if it came from there.
        if (getIntent().hasExtra("image")) {
            // The extra is a file path. It is decoded so that both sides stay at least half the
            // screen width (800 on a 1600-wide screen), then passed to the sorter along with the
            // screen width twice.
            try {
                selectedBitmap = decodeSampledBitmap(Uri.fromFile(new File(getIntent().getStringExtra("image"))), screenWidth / 2, screenWidth / 2);
                photoSorterView.loadImage(this, selectedBitmap, screenWidth, screenWidth);
            } catch (IOException e) {
                // A read error is only logged. The screen still opens, without the photo loaded.
                e.printStackTrace();
            }
        }

        addPhotoButton = (RelativeLayout) findViewById(R.id.addPhotoButton);
        addPhotoButton.setOnClickListener(this);

        frameToggleButton = (RelativeLayout) findViewById(R.id.frameToggleButton);
        frameToggleButton.setOnClickListener(this);

        textButton = (RelativeLayout) findViewById(R.id.textButton);
        textButton.setOnClickListener(this);

        frameListButton = (RelativeLayout) findViewById(R.id.frameListButton);
        frameListButton.setOnClickListener(this);

        saveButton = (RelativeLayout) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this);

        // Initialize frame panel and RecyclerView
        framePanel = findViewById(R.id.framePanel);
        // Panel and flag are set together, since the static flag can still hold a value left by an
        // earlier instance.
        framePanel.setVisibility(View.GONE);
        framePanelOpen = false;

        frameRecycler = (RecyclerView)findViewById(R.id.frameRecycler);
        // A four-column grid of stickers. GridLayoutManager extends LinearLayoutManager, so the
        // vertical orientation set next applies to it.
        LinearLayoutManager llm = new GridLayoutManager(getApplicationContext(),4);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        frameRecycler.setLayoutManager(llm);
        frameRecycler.setItemAnimator(new DefaultItemAnimator());

        frameAdapter = new FrameAdapter(getApplicationContext(), frameResIds);
        frameRecycler.setAdapter(frameAdapter);

        // Initialize thumbnail panel and RecyclerView
        thumbnailPanel = findViewById(R.id.thumbnailPanel);
        thumbnailPanel.setVisibility(View.GONE);
        thumbnailPanelOpen = false;

        thumbnailRecycler = (RecyclerView)findViewById(R.id.thumbnailRecycler);
        // A two-column grid of backgrounds, laid out vertically like the sticker grid.
        GridLayoutManager llmt = new GridLayoutManager(getApplicationContext(),2);
        llmt.setOrientation(LinearLayoutManager.VERTICAL);
        thumbnailRecycler.setLayoutManager(llmt);
        thumbnailRecycler.setItemAnimator(new DefaultItemAnimator());

        thumbnailAdapter = new ThumbnailAdapter(getApplicationContext(), thumbnailItems);
        thumbnailRecycler.setAdapter(thumbnailAdapter);
        // Initialize ad if applicable
        if (PermissionHelper.shouldShowAds(this))
        {
            loadInterstitialAd();
        } else {
            interstitialAd=null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /** Keeps the camera's target while the camera app is open, in case this screen is recreated. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putParcelable("pendingImageUri", pendingImageUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoSorterView.reset(); // Clean up photo sorter view when activity is destroyed
    }

    // Handle results from external activities (Camera, Gallery)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 are the camera and gallery requests from launchCamera and
        // launchGalleryPicker. A cancelled or failed result for either does nothing here.
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            try {
                if (requestCode == 1) {
                    // Handle camera capture
                    if (pendingImageUri == null) {
                        Toast.makeText(this, "Image capture failed or canceled", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedBitmap = decodeSampledBitmap(pendingImageUri, screenWidth / 2, screenWidth / 2);
                } else if (requestCode == 2) {
                    // Handle image selection from gallery
                    if (data == null || data.getData() == null) {
                        Toast.makeText(this, "No image selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Stored in the same field as the camera's target, so the chosen Uri is also
                    // kept across recreation.
                    pendingImageUri = data.getData();
                    selectedBitmap = decodeSampledBitmap(pendingImageUri, screenWidth / 2, screenWidth / 2);
                }
                // The sorter is reset first, then loaded with the new bitmap at the same sizes
                // onCreate uses.
                photoSorterView.reset(); // Reset photo sorter view
                photoSorterView.loadImage(this, selectedBitmap, screenWidth, screenWidth); // Load new image into sorter view
            } catch (IOException e) {
                // A decode or stream error is thrown before reset runs, so it is only logged and
                // the sorter keeps its current photo.
                e.printStackTrace();
            }
        }
        // The text result is checked outside the RESULT_OK block. An empty string adds no sticker,
        // and a result with no intent adds none either.
        if (requestCode == 11 && data != null) // from Text panel
        {
            if (!data.getExtras().getString("TADA").equalsIgnoreCase("")) {
                // The text comes back under the key TADA from TextActivity. It is drawn with the
                // colour and typeface held in PermissionHelper, and the sticker is a third of the
                // screen width square.
                Bitmap bitmap = createTextBitmap(data.getExtras().getString("TADA"), PermissionHelper.textColor, PermissionHelper.textTypeface);
                // Panels close and every existing sticker gets hideControls before the new sticker
                // joins the canvas.
                hideEditPanels();
                StickerView stickerView = new StickerView(getApplicationContext(), bitmap, screenWidth / 3, screenWidth / 3);
                canvasLayout.addView(stickerView);
                // The id is set after addView from the counter that frame stickers also use, so
                // both kinds share one numbering.
                stickerView.setId(viewIdCounter++);
                stickerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on any sticker closes both panels and calls hideControls on every
                        // sticker.
                        hideEditPanels();
                    }
                });
            }
        }
    }

    // Helper methods
    private Bitmap decodeSampledBitmap(Uri uri, int reqWidth, int reqHeight) throws IOException {

        // Decodes in two passes. The first, with inJustDecodeBounds, only fills outWidth and
        // outHeight without allocating pixels. The second decodes at the chosen sample size. The
        // stream is opened twice because the first pass consumes it.
        InputStream inputStream = getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();

        // The sample size has to come from the bounds pass, before inJustDecodeBounds is cleared.
        // Otherwise the image would decode at full size.
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        inputStream = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();
        // BitmapFactory returns null for data it cannot decode, and that null is handed on to the
        // caller as is.
        return bitmap;
    }

    /**
     * Picks the largest power of two that keeps both halved sides at or above the request.
     * Example: a 4000 by 3000 image with 800 requested has halves of 2000 and 1500. At size 1 both
     * are at least 800, so it doubles to 2. At size 2, 1500/2 is 750, which is below 800, so the
     * loop stops. The result is 2, and the decode is 2000 by 1500.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // When neither side exceeds the request, the size stays 1, so small images decode as they
        // are.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 comes from ensurePermissions. The stored action runs only if no entry in
        // grantResults is a denial, and an empty array leaves granted true.
        if (requestCode == 100) { // Handle permission result
            boolean granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted && pendingAction != null) {
                pendingAction.run();
                // Cleared after running, so one granted request runs its action once.
                pendingAction = null;
            } else {
                Toast.makeText(this, "Permissions denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Set by ensurePermissions only when it has to ask for permissions, and consumed on a full
     * grant. After a denial it stays set until the next request overwrites it.
     */
    private Runnable pendingAction;

    private void launchCamera() {
        // Returns with a message when CAMERA is not granted, before any MediaStore row or file is
        // created.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Camera permission is required", Toast.LENGTH_SHORT).show();
            return;
        }

        // On Android 10 and later the target is a new MediaStore row under Pictures/MyApp, named
        // with the current millisecond time. Older versions use a file in app-specific storage,
        // exposed through the FileProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/MyApp");
            pendingImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            try {
                File photoFile = createImageFile();
                // The authority is the package name plus .provider. getUriForFile throws unless
                // that matches a declared FileProvider that covers this directory.
                pendingImageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed to create image file", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri);

        // Add flags
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The result comes back to onActivityResult under code 1.
        startActivityForResult(cameraIntent, 1);
    }

    private void launchGalleryPicker() {
        // ACTION_PICK on the images collection returns the chosen content Uri as the result data,
        // under code 2.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, 2);
    }

    private File createImageFile() throws IOException {
        // The name is IMG_ plus the local time formatted from year down to second, with a .jpg
        // suffix.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        // The app-specific external Captured directory, created on first use, needs no storage
        // permission to write.
        File storageDir = new File(getExternalFilesDir("Captured"), "");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return new File(storageDir, imageFileName);
    }

    /**
     * Runs the action at once when every needed permission is already held, or below Android 6
     * where permissions are granted at install. Otherwise it stores the action in pendingAction
     * and asks only for the missing ones under code 100. Both dialog options request the same set,
     * CAMERA included.
     */
    private void ensurePermissions(Runnable action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> needed = new ArrayList<>();
            needed.add(Manifest.permission.CAMERA);
            // Android 13 and later read images through READ_MEDIA_IMAGES in place of
            // READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                needed.add(Manifest.permission.READ_MEDIA_IMAGES);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                needed.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            List<String> missing = new ArrayList<>();
            for (String perm : needed) {
                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(perm);
                }
            }

            if (!missing.isEmpty()) {
                pendingAction = action;
                // The system prompt answers asynchronously in onRequestPermissionsResult, which
                // then runs or drops the stored action.
                requestPermissions(missing.toArray(new String[0]), 100);
            } else {
                action.run();
            }
        } else {
            action.run();
        }
    }

    // Draw captured view into a Bitmap
    private void saveAndShare() {
        // hideEditPanels runs before the capture, so the drawn image shows the stickers after
        // their hideControls call.
        hideEditPanels();
        canvasLayout.setDrawingCacheEnabled(true); // Enable drawing cache
        // The cache is copied into a mutable ARGB_8888 bitmap before caching is turned off, since
        // turning it off can release the cached bitmap.
        Bitmap bitmap = canvasLayout.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, true); // Capture view as Bitmap
        canvasLayout.setDrawingCacheEnabled(false); // Clean up

        if (bitmap == null) return;

        // Saved in the app-specific SavedImages directory and shared by a FileProvider Uri rather
        // than a file path.
        File parentDir = new File(getExternalFilesDir("SavedImages"), "");

        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        // Save the Bitmap to a file
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        // The millisecond timestamp gives each save its own file name.
        File file = new File(parentDir, fileName);

        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 JPEG. JPEG has no alpha, so transparent areas of the capture are not
            // kept as transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();

            Uri contentUri = FileProvider.getUriForFile(LandscapeActivity.this, getPackageName() + ".provider", file);
            // Share the saved image
            if (contentUri != null) {
                // ShareActivity receives the Uri as a string under imageUri, with read permission
                // granted on the intent.
                Intent intent = new Intent(LandscapeActivity.this, ShareActivity.class);
                intent.putExtra("imageUri", contentUri.toString());
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                Toast.makeText(LandscapeActivity.this, "Failed to create image URI. Please check storage permissions.", Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Sticker and Frame Management
    public static void hideEditPanels() {
        // Static so that adapter clicks and sticker listeners can call it. It reads the static
        // panels and canvas, so onCreate must have assigned them first.
        thumbnailPanel.setVisibility(View.GONE);
        framePanel.setVisibility(View.GONE);
        thumbnailPanelOpen = false;
        framePanelOpen = false;
        // Only StickerView children get hideControls; any other child of the canvas is left alone.
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            if (canvasLayout.getChildAt(i) instanceof StickerView) {
                StickerView imageView = (StickerView) canvasLayout.getChildAt(i);
                imageView.hideControls();
            }
        }
    }

    /**
     * Eighteen backgrounds, each built with 0 as the FrameItem's second argument. ThumbnailAdapter
     * reads only getResourceId from them.
     */
    private List buildThumbnailItems() {
        List items = new ArrayList<>();
        items.add(new FrameItem(R.drawable.frame1, 0));
        items.add(new FrameItem(R.drawable.frame2, 0));
        items.add(new FrameItem(R.drawable.frame3, 0));
        items.add(new FrameItem(R.drawable.frame4, 0));
        items.add(new FrameItem(R.drawable.frame5, 0));
        items.add(new FrameItem(R.drawable.frame6, 0));
        items.add(new FrameItem(R.drawable.frame7, 0));
        items.add(new FrameItem(R.drawable.frame8, 0));
        items.add(new FrameItem(R.drawable.frame9, 0));
        items.add(new FrameItem(R.drawable.frame10, 0));
        items.add(new FrameItem(R.drawable.frame11, 0));
        items.add(new FrameItem(R.drawable.frame12, 0));
        items.add(new FrameItem(R.drawable.frame13, 0));
        items.add(new FrameItem(R.drawable.frame14, 0));
        items.add(new FrameItem(R.drawable.frame15, 0));
        items.add(new FrameItem(R.drawable.frame16, 0));
        items.add(new FrameItem(R.drawable.frame17, 0));
        items.add(new FrameItem(R.drawable.frame18, 0));
        return items;
    }

    // --------------Text add option ----------------//
    public Bitmap createTextBitmap(String text, int textColor, Typeface typeface) {
        // Define the paint for the text
        Paint textPaint = new Paint();
        // A fixed size of 80 pixels, the same on every screen density.
        textPaint.setTextSize(80); // Adjust text size as needed
        textPaint.setColor(textColor);
        textPaint.setTypeface(typeface); // Set font style
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setShadowLayer(0, 1, 1, Color.BLACK); // Add shadow if needed
        textPaint.setAntiAlias(true);

        // Measure the text size
        float baseline = -textPaint.ascent(); // Y-offset for baseline
        // ascent is negative, so its negation is the distance from the top down to the baseline.
        // The width adds 50 pixels and the height 30 to the text's size. For example, text 300
        // wide with ascent -74 and descent 20 gives a 350 by 124 bitmap.
        int width = (int) (textPaint.measureText(text) + 50); // Add padding
        int height = (int) (baseline + textPaint.descent() + 30); // Add padding

        // Create the bitmap to hold the text
        Bitmap textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);

        // Draw the text onto the canvas
        canvas.drawText(text, 0, baseline, textPaint);
        // Text starts at x 0, so all 50 padding pixels lie to its right and the 30 extra pixels
        // lie below the descent.
        return textBitmap;
    }

    @Override
    public void onClick(View v) {
        // Each branch first closes the panels that must not stay open with it.
        if (v == addPhotoButton) { // Handle add photo button click
            framePanelOpen = false;
            thumbnailPanelOpen = false;
            thumbnailPanel.setVisibility(View.GONE);
            framePanel.setVisibility(View.GONE);

            // With setCancelable(false), neither a back press nor an outside touch closes the
            // dialog. It closes only through the back layout or once a source's action runs.
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.image_source_dialog);

            RelativeLayout drawerFragment = (RelativeLayout) dialog.findViewById(R.id.mainLayout);
            // The dialog is five sixths of the width and three quarters of the height. The body
            // gets what is left after the header's tenth: on a 900-pixel-tall screen, 900 minus
            // 225 minus 90 is 585.
            drawerFragment.getLayoutParams().width = screenWidth - screenWidth / 6;
            drawerFragment.getLayoutParams().height = screenHeight - screenHeight / 4;

            RelativeLayout headerLayout = (RelativeLayout) dialog.findViewById(R.id.headerLayout);
            headerLayout.getLayoutParams().width = screenWidth - screenWidth / 6;
            headerLayout.getLayoutParams().height = screenHeight / 10;

            RelativeLayout backLayout = (RelativeLayout) dialog.findViewById(R.id.backLayout);
            // The back control is a square one twelfth of the screen height, sized from height in
            // both directions.
            backLayout.getLayoutParams().width = screenHeight / 12;
            backLayout.getLayoutParams().height = screenHeight / 12;
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            RelativeLayout bodyLayout = (RelativeLayout) dialog.findViewById(R.id.bodyLayout);
            bodyLayout.getLayoutParams().width = screenWidth - screenWidth / 6;
            bodyLayout.getLayoutParams().height = screenHeight - screenHeight / 4 - screenHeight / 10;

            // dismiss sits inside the permission action, so the dialog stays open while a
            // permission request is pending or after it is denied.
            LandscapeActivity activity = LandscapeActivity.this;
            dialog.findViewById(R.id.cameraOption).setOnClickListener(v1 -> activity.ensurePermissions(() ->
            {
                dialog.dismiss();
                launchCamera();
            }));

            dialog.findViewById(R.id.galleryOption).setOnClickListener(v12 -> activity.ensurePermissions(() ->
            {
                dialog.dismiss();
                launchGalleryPicker();
            }));

            dialog.show();
        } else if (v == frameToggleButton) {
            // Handle frame toggle button click
            framePanelOpen = false;
            framePanel.setVisibility(View.GONE);
            if (thumbnailPanelOpen) {
                thumbnailPanel.setVisibility(View.GONE);
                thumbnailPanelOpen = false;
            } else {
                thumbnailPanel.setVisibility(View.VISIBLE);
                thumbnailPanelOpen = true;
            }
        } else if (v == textButton) {
            // Handle text button click
            framePanelOpen = false;
            thumbnailPanelOpen = false;
            thumbnailPanel.setVisibility(View.GONE);
            framePanel.setVisibility(View.GONE);
            Intent intent = new Intent(this, TextActivity.class);
            // The result comes back under code 11 and becomes a text sticker in onActivityResult.
            startActivityForResult(intent, 11);
        } else if (v == frameListButton) {
            // Handle frame list button click
            thumbnailPanelOpen = false;
            thumbnailPanel.setVisibility(View.GONE);
            if (framePanelOpen) {
                framePanel.setVisibility(View.GONE);
                framePanelOpen = false;
            } else {
                framePanel.setVisibility(View.VISIBLE);
                framePanelOpen = true;
            }
        } else if (v == saveButton) {
            // Handle save button click
            if (PermissionHelper.shouldShowAds(this))
            {
                try {
                    if (interstitialAd != null) {
                        interstitialAd.show(this);
                    } else {
                        saveAndShare();
                    }
                } catch (NullPointerException e) {
                    saveAndShare();
                }
            }
            else
            {
                saveAndShare();
            }
        }
    }

    /**
     * A grid of sticker images. Tapping one decodes it and adds it to the canvas as a new
     * StickerView.
     */
    public class FrameAdapter extends RecyclerView.Adapter {
        Context context;
        /**
         * The activity's own sticker array, passed in by onCreate.
         */
        int[] frameResIds;

        public FrameAdapter(Context context, int[] frameResIds) {
            this.context = context;
            this.frameResIds = frameResIds;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The same grid_item layout is used by ThumbnailAdapter; only the sizes set while
            // binding differ.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false); // Inflate item layout
            return new FrameViewHolder(view);
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            RelativeLayout container;

            public FrameViewHolder(View convertView) {
                super(convertView);
                container = (RelativeLayout) convertView.findViewById(R.id.itemContainer);
                imageView = (ImageView) convertView.findViewById(R.id.itemImage);
            }
        }

        @Override
        public int getItemCount() {
            return frameResIds.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindFrame((FrameViewHolder) holder, position);
        }

        public void bindFrame(FrameViewHolder viewHolder, int position) {
            // Each cell is a square one sixth of the screen width, 266 pixels on a 1600-wide
            // screen.
            viewHolder.container.getLayoutParams().width = screenWidth / 6;
            viewHolder.container.getLayoutParams().height = screenWidth / 6;

            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Glide loads the resource into the small cell, with the placeholder shown while
            // loading and on error.
            Glide.with(getApplicationContext()).load(frameResIds[position]).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(viewHolder.imageView);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decoded at full resource size for the sticker. The position is the one
                    // captured when this holder was last bound.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), frameResIds[position]);
                    hideEditPanels();
                    // Frame stickers are a quarter of the screen width, text stickers a third.
                    StickerView stickerView = new StickerView(getApplicationContext(), bitmap, screenWidth / 4, screenWidth / 4);
                    canvasLayout.addView(stickerView);

                    // Unique ID for the StickerView
                    stickerView.setId(viewIdCounter++);

                    stickerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideEditPanels();
                        }
                    });

                    framePanelOpen = false;
                    framePanel.setVisibility(View.GONE);
                    // Rebinds every cell, which also attaches a fresh click listener carrying each
                    // current position.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * A grid of backgrounds. Tapping one replaces backgroundImage through Glide. Unlike
     * FrameAdapter, the listener is attached once in the holder's constructor and reads the
     * position at click time.
     */
    public class ThumbnailAdapter extends RecyclerView.Adapter {
        Context context;
        private List thumbnailItems;

        public ThumbnailAdapter(Context context, List thumbnailItems) {
            this.context = context;
            this.thumbnailItems = thumbnailItems;
        }

        @Override
        public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false); // Inflate item layout
            return new ThumbnailViewHolder(view);
        }

        public class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView imageView;
            RelativeLayout container;

            public ThumbnailViewHolder(View convertView) {
                super(convertView);
                container = (RelativeLayout) convertView.findViewById(R.id.itemContainer);
                imageView = (ImageView) convertView.findViewById(R.id.itemImage);
                convertView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                hideEditPanels();
                // The position is read when the tap happens, so the right item is loaded even
                // after the holder has been rebound.
                Glide.with(getApplicationContext()).load(((FrameItem) thumbnailItems.get(getPosition())).getResourceId()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(backgroundImage);
                thumbnailPanelOpen = false;
                thumbnailPanel.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return thumbnailItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindThumbnail((ThumbnailViewHolder) holder, position);
        }

        public void bindThumbnail(ThumbnailViewHolder viewHolder, int position) {
            // Cells are half the screen width and half the screen height, so each keeps the
            // screen's aspect ratio.
            viewHolder.container.getLayoutParams().width = screenWidth / 2;
            viewHolder.container.getLayoutParams().height = screenHeight / 2;

            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getApplicationContext()).load(((FrameItem) thumbnailItems.get(position)).getResourceId()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(viewHolder.imageView);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen directly, without calling super.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // D-pad center key
        if (keyCode == 23) {
            // Returning true consumes the key, so super never sees it.
            photoSorterView.handleCenterKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Interstitial ads
    public void loadInterstitialAd() {
        // The load is asynchronous. Until onAdLoaded runs, interstitialAd is null and a save press
        // saves at once.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the Admob_interstitialID string resource.
        InterstitialAd.load(this,  getString(R.string.Admob_interstitialID), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.i("LandscapeActivity", adError.getMessage());
                        // A failed load leaves the field null and is not retried here, so saves go
                        // straight through.
                        interstitialAd = null;

                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        Log.i("LandscapeActivity", "onAdLoaded");
                        interstitialAd = ad;
                        // The callbacks are set before any show, so closing the ad triggers the
                        // save. The field is cleared on close or failure, so each loaded ad is
                        // shown at most once, and later presses save directly.
                        ad.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        interstitialAd = null;
                                        saveAndShare();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // The ad is cleared and the press still saves.
                                        interstitialAd = null;
                                        Log.d("TAG", "The ad failed to show.");
                                        saveAndShare();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Only logged; the save waits for the close callback.
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                    }
                });
    }
}
