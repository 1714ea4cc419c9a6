/*
 * Puts a ColorPicker in a dialog without a title bar and passes the picker's current colour to the
 * listener after each touch event on it, so a drag reports a stream of colours.
 */
package helper;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.evrorex.rainbowphotoframes.Utility.ColorPicker;

/** A dialog holding the colour picker at a colour; each colour picked on it goes to the listener. */
public class ColorPickerDialog extends Dialog {

    public interface ColorListener {
        void onOptionChanged(int option, Boolean isEnabled);

        void onColorChanged(int color);
    }

    public ColorPickerDialog(Context context, int color, ColorListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorPicker picker = new ColorPicker(context);
        picker.setColor(color);
        // Runs the picker's own touch handling first, so the colour that is read afterwards
        // already reflects this event.
        picker.setOnTouchListener((view, event) -> {
            boolean handled = picker.onTouchEvent(event);
            listener.onColorChanged(picker.getColor());
            return handled;
        });
        // The dialog is a 300 dp square, for example 600 px at density 2.
        int size = (int) (300 * context.getResources().getDisplayMetrics().density);
        setContentView(picker, new ViewGroup.LayoutParams(size, size));
    }
}
