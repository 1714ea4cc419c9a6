package res;

import com.evrorex.rainbowphotoframes.R.id;

/** The view and menu item ids that the activities look up. */
public final class ViewIds {
    // The start screen.
    public static final int c = id.ad_view_container;
    public static final int d0 = id.frames_label;
    public static final int g0 = id.saved_label;
    public static final int i0 = id.toolbar;
    public static final int L = id.like;
    public static final int P = id.saved_tile;
    public static final int q = id.privacy;
    public static final int R = id.frames_tile;

    // The exit dialog.
    public static final int E = id.icon1;
    public static final int F = id.icon2;
    public static final int G = id.icon3;
    public static final int H = id.icon4;
    public static final int N = id.main_hold_lay;
    public static final int O = id.moreapps_title_lay;
    public static final int c0 = id.title1;
    public static final int e0 = id.title2;
    public static final int f0 = id.title3;
    public static final int h = id.apps_layout;
    public static final int h0 = id.title4;
    public static final int i = id.cancel_lay;
    public static final int v = id.exit_inner_lay;
    public static final int w = id.exit_layout;

    // The frames list, the editor and the text screen.
    public static final int actionDone = id.actionDone;
    public static final int addPhotoButton = id.addPhotoButton;
    public static final int backLayout = id.backLayout;
    public static final int backgroundImage = id.backgroundImage;
    public static final int bodyLayout = id.bodyLayout;
    public static final int cameraOption = id.cameraOption;
    public static final int colorContainer = id.colorContainer;
    public static final int colorPickerButton = id.colorPickerButton;
    public static final int colorScroll = id.colorScroll;
    public static final int fontContainer = id.fontContainer;
    public static final int fontScroll = id.fontScroll;
    public static final int frameContainer = id.frameContainer;
    public static final int frameImage = id.frameImage;
    public static final int frameListButton = id.frameListButton;
    public static final int framePanel = id.framePanel;
    public static final int frameRecycler = id.frameRecycler;
    public static final int frameToggleButton = id.frameToggleButton;
    public static final int galleryOption = id.galleryOption;
    public static final int headerLayout = id.headerLayout;
    public static final int inputText = id.inputText;
    public static final int itemContainer = id.itemContainer;
    public static final int itemImage = id.itemImage;
    public static final int itemLayout = id.itemLayout;
    public static final int itemText = id.itemText;
    public static final int mainLayout = id.mainLayout;
    public static final int photoSorter = id.photoSorter;
    public static final int previewText = id.previewText;
    public static final int recyclerView = id.recyclerView;
    public static final int saveButton = id.saveButton;
    public static final int sidebar = id.sidebar;
    public static final int textButton = id.textButton;
    public static final int thumbnailPanel = id.thumbnailPanel;
    public static final int thumbnailRecycler = id.thumbnailRecycler;
    public static final int toolbar = id.toolbar;

    private ViewIds() {
    }
}
