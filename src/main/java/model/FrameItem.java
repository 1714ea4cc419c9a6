package model;

/** A frame in a list: its drawable and the cell type it is shown in (0 is the 3:2 landscape cell). */
public class FrameItem {
    private final int resourceId;
    private final int viewType;

    public FrameItem(int resourceId, int viewType) {
        this.resourceId = resourceId;
        this.viewType = viewType;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getViewType() {
        return viewType;
    }
}
