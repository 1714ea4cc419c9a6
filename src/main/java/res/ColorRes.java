package res;

import com.evrorex.rainbowphotoframes.R;

/** The text screen's colours. */
public final class ColorRes {
    public static final int fontSampleColor = R.color.font_sample;

    private ColorRes() {
    }
}
