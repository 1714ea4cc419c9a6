package res;

import com.evrorex.rainbowphotoframes.R;

/** The start screen's menu. */
public final class MenuIds {
    public static final int b = R.menu.menu_start;

    private MenuIds() {
    }
}
