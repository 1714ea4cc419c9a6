package res;

import com.evrorex.rainbowphotoframes.R;

/** The layouts that the activities inflate. */
public final class LayoutIds {
    public static final int activityFrames = R.layout.activity_frames;
    public static final int activityText = R.layout.activity_text;
    /** The start screen. */
    public static final int f = R.layout.activity_start;
    public static final int gridItem = R.layout.grid_item;
    /** The exit dialog, MainActivity's custom_layout. */
    public static final int i = R.layout.custom_layout;
    public static final int imageSourceDialog = R.layout.image_source_dialog;
    public static final int itemFrame = R.layout.item_frame;
    public static final int landscapeActivity = R.layout.activity_landscape;
    public static final int listItem = R.layout.list_item;

    private LayoutIds() {
    }
}
