/*
 * Drives TextActivity under Robolectric through its views: helpers type into inputText, click font
 * and colour tiles, or touch the picker dialog, and each test checks the preview's text, typeface
 * or colour, or the activity's result. Touches must follow openPicker, which lays the picker out
 * at a known size.
 */
package com.evrorex.rainbowphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evrorex.rainbowphotoframes.Activity.TextActivity;
import com.evrorex.rainbowphotoframes.Utility.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import util.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    private TextActivity activity;
    private TextView preview;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        preview = activity.findViewById(R.id.previewText);
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.inputText)).setText(text);
    }

    private View tile(int container, int index) {
        return ((ViewGroup) activity.findViewById(container)).getChildAt(index);
    }

    private ColorPicker openPicker() {
        activity.findViewById(R.id.colorPickerButton).performClick();
        // getLatestDialog is the dialog this click just showed, and the picker is the first child
        // of its content frame.
        ColorPicker picker = (ColorPicker) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // A 300 by 300 frame puts the picker's centre at 150,150, which the test coordinates count
        // from.
        picker.layout(0, 0, 300, 300);
        return picker;
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, with no up, so each call checks what the picker does on first
        // contact.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void typingShowsTheTextInThePreview() {
        type("Hello");
        assertEquals("Hello", preview.getText().toString());
        type("");
        assertEquals("", preview.getText().toString());
    }

    @Test
    public void fontTilesChangeTheFontOfTextAndSwatchesItsColour() {
        tile(R.id.fontContainer, 2).performClick();
        // Before any text is typed, the font click leaves the preview's typeface unset.
        assertNull(preview.getTypeface());
        type("Hello");
        tile(R.id.fontContainer, 2).performClick();
        assertTrue(StartActivityTest.font(preview.getTypeface()).endsWith("FancyPantsNF.otf"));
        // The click goes to the tile's inner itemLayout, not to the tile itself.
        tile(R.id.colorContainer, 0).findViewById(R.id.itemLayout).performClick();
        assertEquals(Color.parseColor("#b1bc20"), preview.getCurrentTextColor());
    }

    @Test
    public void thePickerColoursThePreviewAndReopensAtThatColour() {
        ColorPicker picker = openPicker();
        // The first touch is 120 px right of centre, on the ring, and the second 43.5 px right,
        // inside the disc; together they must give hue 180, saturation 0.5 and value 0.5.
        touch(picker, 270, 150);
        touch(picker, 193.5f, 150);
        int picked = Color.HSVToColor(new float[] {180, 0.5f, 0.5f});
        assertEquals(picked, preview.getCurrentTextColor());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(picked, openPicker().getColor());
    }

    @Test
    public void theRingSetsValueOnItsRightHalfOnlyAndTheDiscHueAndSaturation() {
        ColorPicker picker = openPicker();
        // A touch 120 px below centre is on the ring but not on its right half, so the colour
        // stays white; 120 px left of centre leaves it white as well.
        touch(picker, 150, 270);
        assertEquals(Color.WHITE, preview.getCurrentTextColor());
        touch(picker, 30, 150);
        assertEquals(Color.WHITE, preview.getCurrentTextColor());
        // A touch 87 px above centre is inside the disc and gives hue 90 at full saturation, with
        // value still 1.
        touch(picker, 150, 63);
        assertEquals(Color.HSVToColor(new float[] {90, 1, 1}), preview.getCurrentTextColor());
    }

    @Test
    public void doneReturnsTheTextAndBackAnEmptyOne() {
        type("Hello");
        tile(R.id.colorContainer, 1).findViewById(R.id.itemLayout).performClick();
        // Done ends with result code 11, the typed text under TADA, and tile 1's colour in
        // PermissionHelper.textColor.
        shadowOf(activity).clickMenuItem(R.id.actionDone);
        assertEquals(11, shadowOf(activity).getResultCode());
        assertEquals("Hello", shadowOf(activity).getResultIntent().getStringExtra("TADA"));
        assertEquals(Color.parseColor("#71c9ca"), PermissionHelper.textColor);

        TextActivity back = Robolectric.buildActivity(TextActivity.class).setup().get();
        ((EditText) back.findViewById(R.id.inputText)).setText("Hello");
        Toolbar toolbar = back.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child with no id, so the loop finds it
        // by type.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        // Going back gives RESULT_OK but an empty TADA, even though text was typed.
        assertEquals("", shadowOf(back).getResultIntent().getStringExtra("TADA"));
    }
}
