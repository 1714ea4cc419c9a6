package res;

import com.evrorex.rainbowphotoframes.R;

/** The text screen's menu. */
public final class MenuRes {
    public static final int textMenu = R.menu.text_menu;

    private MenuRes() {
    }
}
