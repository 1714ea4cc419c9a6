package state;

/** The frame tapped in the frames list, which the editor shows as its background. */
public class SelectedFrame {
    public static int position;
    public static int viewType;
}
