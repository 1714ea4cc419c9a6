/*
 * Checks FramesActivity in Robolectric. Its recycler holds eighteen frames in cells half the
 * screen wide and a third of it high, each showing its drawable through Glide. Back finishes the
 * activity, and a tap opens LandscapeActivity on the tapped frame. glideModel, which
 * LandscapeActivityTest also uses, reads which model a Glide target view was given.
 */
package com.evrorex.rainbowphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrorex.rainbowphotoframes.Activity.FramesActivity;
import com.evrorex.rainbowphotoframes.Activity.LandscapeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FramesActivityTest {

    /** The model of the Glide request that an image view shows. */
    static String glideModel(ImageView view) {
        // Glide stores its request as a tag on the target view, and the request's toString
        // includes the model.
        String request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString();
        // Takes the text after "model=" up to the first comma, so "...model=42, ..." gives "42",
        // which is compared with String.valueOf of a drawable id.
        return request.substring(request.indexOf("model=") + 6, request.indexOf(','));
    }

    private static RecyclerView frames(FramesActivity activity) {
        // Runs pending main-thread work, so the list has laid out its children before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void showsTheEighteenFramesInLandscapeCells() {
        FramesActivity activity = Robolectric.buildActivity(FramesActivity.class).setup().visible().get();
        RecyclerView list = frames(activity);
        assertEquals(18, list.getAdapter().getItemCount());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Child 1 is the second frame, since positions start at 0.
        View container = list.getChildAt(1).findViewById(R.id.frameContainer);
        assertEquals(width / 2, container.getLayoutParams().width);
        // A width of 1080 gives a cell 540 by 360, the 3:2 landscape shape.
        assertEquals(width / 3, container.getLayoutParams().height);
        assertEquals(String.valueOf(R.drawable.frame2), glideModel(list.getChildAt(1).findViewById(R.id.frameImage)));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingTheThirdFrameOpensTheEditorOnIt() {
        FramesActivity activity = Robolectric.buildActivity(FramesActivity.class).setup().visible().get();
        // Child 2 is the third frame, frame3.
        frames(activity).getChildAt(2).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandscapeActivity.class.getName(), editor.getComponent().getClassName());
        // Building the editor from the very intent that was started checks that the frame choice
        // reaches it by that route.
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class, editor).setup().get();
        assertEquals(String.valueOf(R.drawable.frame3), glideModel(landscape.findViewById(R.id.backgroundImage)));
    }
}
