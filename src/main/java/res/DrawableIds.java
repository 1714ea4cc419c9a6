package res;

import com.evrorex.rainbowphotoframes.R;

/** The placeholders shown while an image loads or when it fails. */
public final class DrawableIds {
    /** A more-app icon's placeholder. */
    public static final int a = R.drawable.app_placeholder;
    public static final int placeholder = R.drawable.placeholder;

    private DrawableIds() {
    }
}
