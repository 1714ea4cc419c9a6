/*
 * Drives the editor, LandscapeActivity, in Robolectric through its frame panels, stickers, photo
 * loading from gallery and camera, text stickers and saving. Each test starts from a fresh,
 * visible activity on the first frame. Helpers build multi-finger MotionEvents, temporary PNG
 * files and a text trace of what a view draws, so the photo's position and scale can be compared
 * as strings. The private sample-size rule is reached through reflection.
 */
package com.evrorex.rainbowphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evrorex.rainbowphotoframes.Activity.LandscapeActivity;
import com.evrorex.rainbowphotoframes.Activity.ShareActivity;
import com.evrorex.rainbowphotoframes.Activity.TextActivity;
import com.evrorex.rainbowphotoframes.Utility.PhotoSortrView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import state.SelectedFrame;
import util.PermissionHelper;
import util.StickerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class LandscapeActivityTest {
    /**
     * Kept so the camera test can recreate the activity, as the system may do while the camera app
     * runs.
     */
    private ActivityController<LandscapeActivity> controller;
    private LandscapeActivity activity;

    @Before
    public void setUp() {
        // This static value is reset so each test starts on the first frame, whatever an earlier
        // test tapped.
        SelectedFrame.position = 0;
        controller = Robolectric.buildActivity(LandscapeActivity.class).setup().visible();
        activity = controller.get();
        // Lets the activity's posted work finish before a test reads its views.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View panelItem(int panel, int recycler, int position) {
        // Fails unless the panel is already shown, so a test must open it before tapping an item.
        assertEquals(View.VISIBLE, activity.findViewById(panel).getVisibility());
        RecyclerView list = activity.findViewById(recycler);
        // Measuring and laying out the list at 1000 by 1000 px binds the holders that fit, and
        // findViewHolderForAdapterPosition returns null for a position that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private ViewGroup canvas() {
        return activity.findViewById(R.id.mainLayout);
    }

    private static MotionEvent touch(int action, float... xy) {
        // Coordinates come in x,y pairs, one pair per finger, so (30,50,230,50) describes two
        // fingers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0, 1 and so on match the pointer indexes that PhotoSortrView reads with
            // getX(0) and getX(1).
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // After the pointer arrays come zero meta and button state, precision 1, and zero device,
        // edge flags, source and flags; with no offset applied, getRawX equals the given x, which
        // StickerView reads.
        return MotionEvent.obtain(now, now, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static File picture(int width, int height) throws IOException {
        // ImageIO writes a blank picture of the given size into the temporary .png file.
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void frameButtonTogglesTheBackgroundsAndATapSetsOne() {
        // The first press opens the thumbnail panel.
        activity.findViewById(R.id.frameToggleButton).performClick();
        // Item 4 is the fifth frame, frame5, and tapping it also closes the panel.
        panelItem(R.id.thumbnailPanel, R.id.thumbnailRecycler, 4).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.thumbnailPanel).getVisibility());
        assertEquals(String.valueOf(R.drawable.frame5), FramesActivityTest.glideModel(activity.findViewById(R.id.backgroundImage)));
        // Two more presses open the panel and close it again, showing that the button toggles.
        activity.findViewById(R.id.frameToggleButton).performClick();
        activity.findViewById(R.id.frameToggleButton).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.thumbnailPanel).getVisibility());
    }

    @Test
    public void stickersAreAddedDraggedResizedAndDeleted() {
        // With the thumbnail panel open, the frame list button closes it, so only one panel shows
        // at a time.
        activity.findViewById(R.id.frameToggleButton).performClick();
        activity.findViewById(R.id.frameListButton).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.thumbnailPanel).getVisibility());
        // Tapping position 58 of the frame panel's list adds a StickerView as the canvas's last
        // child and closes the panel.
        panelItem(R.id.framePanel, R.id.frameRecycler, 58).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.framePanel).getVisibility());
        StickerView sticker = (StickerView) canvas().getChildAt(canvas().getChildCount() - 1);
        // Indexes 1 and 2 are the delete and resize handles, in the order StickerView adds them.
        View delete = sticker.getChildAt(1);
        View resize = sticker.getChildAt(2);
        assertEquals(View.GONE, delete.getVisibility());

        // A drag from (10,10) to (110,60) moves the sticker by (100,50) from its laid-out place,
        // and lifting the finger shows the handles even though no click ran.
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 60));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 110, 60));
        assertEquals(100, sticker.getX() - sticker.getLeft(), 0.1);
        assertEquals(50, sticker.getY() - sticker.getTop(), 0.1);
        assertEquals(View.VISIBLE, delete.getVisibility());

        int width = sticker.getLayoutParams().width;
        // The down at (0,0) records the start, and the move to (40,40) adds 40 to the width.
        resize.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        resize.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 40));
        assertEquals(width + 40, sticker.getLayoutParams().width);

        // The editor's static call hides this sticker's handles, and a tap then shows them again.
        LandscapeActivity.hideEditPanels();
        assertEquals(View.GONE, delete.getVisibility());
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Delete removes the sticker from the canvas.
        delete.performClick();
        assertEquals(-1, canvas().indexOfChild(sticker));
    }

    @Test
    public void aPickedPhotoLoadsAndIsDraggedScaledAndPutBack() throws IOException {
        // Grants the permissions that the photo options ask for before they are used.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        activity.findViewById(R.id.addPhotoButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.galleryOption).performClick();
        // The gallery option starts an ACTION_PICK for a result and dismisses the dialog.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertTrue(!dialog.isShowing());

        // The returned data Uri points at an 800 by 600 PNG.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(800, 600))));
        PhotoSortrView photo = activity.findViewById(R.id.photoSorter);
        String loaded = drawn(photo);
        // inSampleSize 2 decodes the picture at 400 by 300, and 0.8 is the fit scale that
        // loadImage worked out for that bitmap.
        assertTrue(loaded, loaded.contains("inSampleSize=2") && loaded.contains("scaled by (0.8,0.8)"));
        // One finger drags from (10,10) to (30,50), moving the photo by (20,40).
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 50));
        // The second finger goes down at index 1; the span from (30,50) to (130,50) is 100 and is
        // stored as lastSpan.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 50, 130, 50));
        // Moving the second finger to 230 makes the span 200, so the scale becomes 0.8 × 200/100 =
        // 1.6.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 50, 230, 50));
        assertTrue(drawn(photo).contains("scaled by (1.6,1.6)"));
        assertNotEquals(loaded, drawn(photo));
        String moved = drawn(photo);
        // A round trip through the text screen that returns RESULT_OK must leave the photo where
        // it was.
        activity.findViewById(R.id.textButton).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("TADA", ""));
        assertEquals(moved, drawn(photo));
        // The centre key returns the photo to its loaded scale and offset, so it draws exactly as
        // first loaded.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(loaded, drawn(photo));
    }

    /** What a view draws, as Robolectric's canvas describes it. */
    static String drawn(View view) {
        // Draws into a 500 by 500 px bitmap canvas, whose Robolectric shadow records the draw
        // calls as text, including the "scaled by" step.
        Canvas canvas = new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    @Test
    public void theCameraRunsOnlyOnceItsPermissionsAreGranted() throws IOException {
        // With no permissions granted, the camera option asks for them with request code 100.
        activity.findViewById(R.id.addPhotoButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cameraOption).performClick();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Clears out any started activity, so the null check below sees only what follows the
        // denial.
        shadowOf(activity).getNextStartedActivity();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        // With camera denied and media granted, the result is the "Permissions denied" toast and
        // no camera start.
        activity.onRequestPermissionsResult(100, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permissions denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(asked);
        // With both permissions granted, the camera starts for a result with request code 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.cameraOption).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, camera.requestCode);
        // Recreating the activity before the result arrives checks that the camera's output Uri
        // survives, since the result below carries no data intent.
        activity = controller.recreate().get();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = picture(100, 100);
        // The content resolver serves the 100 by 100 PNG for the Uri the camera was told to write
        // to.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(output, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        shadowOf(activity).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        // The small picture is scaled up by the fit, to 3.2.
        assertTrue(drawn(activity.findViewById(R.id.photoSorter)).contains("scaled by (3.2,3.2)"));
    }

    @Test
    public void sampleSizeIsTheLargestPowerOfTwoThatKeepsTheRequestedSize() throws Exception {
        // Reflection reaches the private rule through its three parameter types.
        Method rule = LandscapeActivity.class.getDeclaredMethod("calculateSampleSize", BitmapFactory.Options.class, int.class, int.class);
        rule.setAccessible(true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // 4000 by 3000 halved twice is 1000 by 750, still at least 540 each way; a third halving
        // gives 500 by 375, below 540, so the answer is 4.
        assertEquals(4, rule.invoke(activity, options, 540, 540));
        // Asking for the full size leaves the sample size at 1.
        assertEquals(1, rule.invoke(activity, options, 4000, 3000));
        options.outWidth = -1;
        options.outHeight = -1;
        // A width and height of -1, which BitmapFactory reports for a picture it couldn't read,
        // give 1.
        assertEquals(1, rule.invoke(activity, options, 540, 540));
    }

    @Test
    public void doneOnTheTextScreenAddsTheTextAsASticker() {
        activity.findViewById(R.id.textButton).performClick();
        // The text button starts TextActivity for a result with request code 11.
        ShadowActivity.IntentForResult text = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11, text.requestCode);
        // The text screen is built from that same intent, then given "Hello", the fourth colour
        // and the second font.
        TextActivity screen = Robolectric.buildActivity(TextActivity.class, text.intent).setup().get();
        ((EditText) screen.findViewById(R.id.inputText)).setText("Hello");
        ((ViewGroup) screen.findViewById(R.id.colorContainer)).getChildAt(3).findViewById(R.id.itemLayout).performClick();
        ((ViewGroup) screen.findViewById(R.id.fontContainer)).getChildAt(1).performClick();
        // Done sets the result code and intent that are passed back below.
        shadowOf(screen).clickMenuItem(R.id.actionDone);
        int stickers = canvas().getChildCount();
        shadowOf(activity).receiveResult(text.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(stickers + 1, canvas().getChildCount());
        // The chosen colour and font are kept in PermissionHelper's statics.
        assertEquals(Color.parseColor("#f02e25"), PermissionHelper.textColor);
        assertTrue(StartActivityTest.font(PermissionHelper.textTypeface).endsWith("BrushScriptStd.otf"));

        TextActivity back = Robolectric.buildActivity(TextActivity.class, text.intent).setup().get();
        // Pressing back on the text screen, and a plain RESULT_CANCELED with no data, both leave
        // the canvas unchanged.
        back.onBackPressed();
        shadowOf(activity).receiveResult(text.intent, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        assertEquals(stickers + 1, canvas().getChildCount());
        shadowOf(activity).receiveResult(text.intent, Activity.RESULT_CANCELED, null);
        assertEquals(stickers + 1, canvas().getChildCount());
    }

    @Test
    public void saveShowsTheAdThenSavesTheCanvasWithoutHandlesAndSharesIt() throws Exception {
        StartActivityTest.forgetFileProviderRoots();
        activity.findViewById(R.id.frameListButton).performClick();
        // Sticker item 0 is added and tapped so its handles show before the save.
        panelItem(R.id.framePanel, R.id.frameRecycler, 0).performClick();
        StickerView sticker = (StickerView) canvas().getChildAt(canvas().getChildCount() - 1);
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));

        activity.findViewById(R.id.saveButton).performClick();
        // The first log under tag "TAG" is the ad message, so the ad runs before the save.
        assertEquals("The ad was shown.", ShadowLog.getLogsForTag("TAG").get(0).msg);
        // The handles are hidden, so they don't appear in the saved picture.
        assertEquals(View.GONE, sticker.getChildAt(1).getVisibility());
        File[] saved = activity.getExternalFilesDir("SavedImages").listFiles();
        // Exactly one file is in SavedImages, and the share Uri ends with its name.
        assertEquals(1, saved.length);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("imageUri").endsWith(saved[0].getName()));

        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // ShareActivity's layout is the content view's only child, with the picture at index 0 and
        // the button at index 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(share.getStringExtra("imageUri"), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
