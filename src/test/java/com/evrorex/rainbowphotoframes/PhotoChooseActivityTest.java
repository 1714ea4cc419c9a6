/*
 * One end-to-end test walks the photo chooser: it shows the chosen frame, asks a camera app for a
 * picture, takes a gallery pick through the crop screen, handles a crop error, and hands the
 * cropped file to the landscape editor. State moves between the steps through static AppUtility
 * fields, PhotoChooseActivity.cameraImageFile and the request codes saved from each started
 * intent. The activity is recreated before results come back, so the test also checks that results
 * still reach a new instance.
 */
package com.evrorex.rainbowphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrorex.rainbowphotoframes.Activity.LandscapeActivity;
import com.evrorex.rainbowphotoframes.Activity.PhotoChooseActivity;
import com.evrorex.rainbowphotoframes.Utility.AppUtility;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PhotoChooseActivityTest {

    @Test
    public void showsTheSelectedFrameAndTheCroppedPhotoGoesToTheEditor() throws Exception {
        // FileProvider roots are cleared so that URIs resolve against this test's directories.
        StartActivityTest.forgetFileProviderRoots();
        // The activity is built after these statics are set, and the frame it shows must match
        // them.
        AppUtility.selectedFrame = 2;
        AppUtility.orientation = 1;
        ActivityController<PhotoChooseActivity> controller = Robolectric.buildActivity(PhotoChooseActivity.class).setup();
        PhotoChooseActivity activity = controller.get();
        ImageView frame = activity.findViewById(R.id.frame_image);
        // Frame n's placeholder is 3 (20 + n) pixels wide: frame3 is 69.
        for (int i = 0; i < 200 && frame.getDrawable().getIntrinsicWidth() != 69; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(69, frame.getDrawable().getIntrinsicWidth());

        // A fake camera app answering ACTION_IMAGE_CAPTURE in the default category lets the
        // capture intent resolve.
        ComponentName camera = new ComponentName("com.camera", "com.camera.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capture);
        MainActivityTest.tapAboveTheBanner(activity, activity.findViewById(R.id.action_a));
        ShadowActivity.IntentForResult photoTaken = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photoTaken.intent.getAction());
        // Recreation happens before the result arrives. The result carries null data because the
        // picture is expected in cameraImageFile, which then becomes the crop input.
        activity = controller.recreate().get();
        shadowOf(activity).callOnActivityResult(photoTaken.requestCode, Activity.RESULT_OK, null);
        // This is the extra key UCrop uses for its input URI.
        Uri photo = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
        assertEquals(Uri.fromFile(PhotoChooseActivity.cameraImageFile), photo);
        MainActivityTest.tapAboveTheBanner(activity, activity.findViewById(R.id.action_b));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The URI points at a file that does not exist, so the crop screen cannot read it.
        Uri missing = Uri.fromFile(new File(activity.getCacheDir(), "missing.png"));
        // receiveResult matches the saved pick intent, so onActivityResult gets the pick's request
        // code.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(missing));
        ShadowActivity.IntentForResult unreadable = shadowOf(activity).getNextStartedActivityForResult();
        // Running the real crop activity on the missing file makes it return RESULT_ERROR.
        UCropActivity failed = Robolectric.buildActivity(UCropActivity.class, unreadable.intent).setup().get();
        assertEquals(UCrop.RESULT_ERROR, shadowOf(failed).getResultCode());
        // Cleared so that the null check below sees only what the error result itself starts.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(unreadable.intent, UCrop.RESULT_ERROR, shadowOf(failed).getResultIntent());
        // Exactly one entry is logged under the tag "Image  Error", which has two spaces.
        assertEquals(1, ShadowLog.getLogsForTag("Image  Error").size());
        assertNull(shadowOf(activity).getNextStartedActivity());

        File picture = File.createTempFile("picture", ".png");
        // A real 200 by 100 PNG is written so the crop screen can decode it.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) cropScreen.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) screen.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        activity = controller.recreate().get();
        // The crop's code and intent are passed by hand to the freshly recreated activity.
        shadowOf(activity).callOnActivityResult(crop.requestCode, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandscapeActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the path of the crop's output URI as its "image" extra, not the URI
        // itself.
        assertEquals(((Uri) crop.intent.getParcelableExtra("com.yalantis.ucrop.OutputUri")).getPath(), editor.getStringExtra("image"));
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class, editor).setup().get();
        // LandscapeActivityTest.drawn gives the photo view's drawing record, which must show the
        // 1.6 scale.
        assertTrue(LandscapeActivityTest.drawn(landscape.findViewById(R.id.photoSorter)).contains("scaled by (1.6,1.6)"));
    }
}
