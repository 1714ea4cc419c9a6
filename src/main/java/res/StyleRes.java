package res;

import com.evrorex.rainbowphotoframes.R;

/** The colour picker dialog's theme. */
public final class StyleRes {
    public static final int colorPickerDialog = R.style.ColorPickerDialog;

    private StyleRes() {
    }
}
