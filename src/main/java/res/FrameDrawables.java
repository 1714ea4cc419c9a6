package res;

import com.evrorex.rainbowphotoframes.R;

/** The frames, the stickers and the colour picker button's image. */
public final class FrameDrawables {
    public static final int frame1 = R.drawable.frame1;
    public static final int frame2 = R.drawable.frame2;
    public static final int frame3 = R.drawable.frame3;
    public static final int frame4 = R.drawable.frame4;
    public static final int frame5 = R.drawable.frame5;
    public static final int frame6 = R.drawable.frame6;
    public static final int frame7 = R.drawable.frame7;
    public static final int frame8 = R.drawable.frame8;
    public static final int frame9 = R.drawable.frame9;
    public static final int frame10 = R.drawable.frame10;
    public static final int frame11 = R.drawable.frame11;
    public static final int frame12 = R.drawable.frame12;
    public static final int frame13 = R.drawable.frame13;
    public static final int frame14 = R.drawable.frame14;
    public static final int frame15 = R.drawable.frame15;
    public static final int frame16 = R.drawable.frame16;
    public static final int frame17 = R.drawable.frame17;
    public static final int frame18 = R.drawable.frame18;

    public static final int sticker1 = R.drawable.sticker1;
    public static final int sticker2 = R.drawable.sticker2;
    public static final int sticker3 = R.drawable.sticker3;
    public static final int sticker4 = R.drawable.sticker4;
    public static final int sticker5 = R.drawable.sticker5;
    public static final int sticker6 = R.drawable.sticker6;
    public static final int sticker7 = R.drawable.sticker7;
    public static final int sticker8 = R.drawable.sticker8;
    public static final int sticker9 = R.drawable.sticker9;
    public static final int sticker10 = R.drawable.sticker10;
    public static final int sticker11 = R.drawable.sticker11;
    public static final int sticker12 = R.drawable.sticker12;
    public static final int sticker13 = R.drawable.sticker13;
    public static final int sticker14 = R.drawable.sticker14;
    public static final int sticker15 = R.drawable.sticker15;
    public static final int sticker16 = R.drawable.sticker16;
    public static final int sticker17 = R.drawable.sticker17;
    public static final int sticker18 = R.drawable.sticker18;
    public static final int sticker19 = R.drawable.sticker19;
    public static final int sticker20 = R.drawable.sticker20;
    public static final int sticker21 = R.drawable.sticker21;
    public static final int sticker22 = R.drawable.sticker22;
    public static final int sticker23 = R.drawable.sticker23;
    public static final int sticker24 = R.drawable.sticker24;
    public static final int sticker25 = R.drawable.sticker25;
    public static final int sticker26 = R.drawable.sticker26;
    public static final int sticker27 = R.drawable.sticker27;
    public static final int sticker28 = R.drawable.sticker28;
    public static final int sticker29 = R.drawable.sticker29;
    public static final int sticker30 = R.drawable.sticker30;
    public static final int sticker31 = R.drawable.sticker31;
    public static final int sticker32 = R.drawable.sticker32;
    public static final int sticker33 = R.drawable.sticker33;
    public static final int sticker34 = R.drawable.sticker34;
    public static final int sticker35 = R.drawable.sticker35;
    public static final int sticker36 = R.drawable.sticker36;
    public static final int sticker37 = R.drawable.sticker37;
    public static final int sticker38 = R.drawable.sticker38;
    public static final int sticker39 = R.drawable.sticker39;
    public static final int sticker40 = R.drawable.sticker40;
    public static final int sticker41 = R.drawable.sticker41;
    public static final int sticker42 = R.drawable.sticker42;
    public static final int sticker43 = R.drawable.sticker43;
    public static final int sticker44 = R.drawable.sticker44;
    public static final int sticker45 = R.drawable.sticker45;
    public static final int sticker46 = R.drawable.sticker46;
    public static final int sticker47 = R.drawable.sticker47;
    public static final int sticker48 = R.drawable.sticker48;
    public static final int sticker49 = R.drawable.sticker49;
    public static final int sticker50 = R.drawable.sticker50;
    public static final int sticker51 = R.drawable.sticker51;
    public static final int sticker52 = R.drawable.sticker52;
    public static final int sticker53 = R.drawable.sticker53;
    public static final int sticker54 = R.drawable.sticker54;
    public static final int sticker55 = R.drawable.sticker55;
    public static final int sticker56 = R.drawable.sticker56;
    public static final int sticker57 = R.drawable.sticker57;
    public static final int sticker58 = R.drawable.sticker58;
    public static final int sticker59 = R.drawable.sticker59;

    public static final int colorPickerIcon = R.drawable.color_picker_icon;

    private FrameDrawables() {
    }
}
