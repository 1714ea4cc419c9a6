/*
 * A FrameLayout holding one bitmap, inset by half a handle on each side, with two square handles
 * in opposite corners that overlap the picture's edges. Dragging the body moves the view with setX
 * and setY, while the resize handle changes its layout width and height. Both measure finger
 * movement in raw screen coordinates and share lastX and lastY. The handles start hidden, every
 * finger lift on the body shows them, and only hideControls hides them.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A sticker on the editor's canvas: a picture that a finger drags, with a delete handle at its
 * top left and a resize handle at its bottom right. A tap runs the click listener, then shows the
 * handles; hideControls() hides them.
 */
public class StickerView extends FrameLayout {
    private final View deleteHandle;
    private final View resizeHandle;
    /**
     * Twice the handle size, 48 dp, so a resized sticker can't get smaller than its two handles.
     */
    private final int minSize;
    /**
     * Movement that stays within this distance of the down point still counts as a tap.
     */
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragged;

    public StickerView(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        // Handles are 24 dp square, for example 48 px at density 2.
        int handleSize = (int) (24 * getResources().getDisplayMetrics().density);
        minSize = 2 * handleSize;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The half-handle inset lets each corner handle sit half over the picture and half outside
        // it.
        imageParams.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addView(image, imageParams);

        // Children are added in the order picture, delete, resize, so they sit at indexes 0, 1 and
        // 2, which LandscapeActivityTest reads.
        deleteHandle = addHandle(context, "X", Color.RED, handleSize, Gravity.TOP | Gravity.LEFT);
        // Removes the sticker from the ViewGroup that holds it, so the sticker must already be in
        // one.
        deleteHandle.setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
        resizeHandle = addHandle(context, "+", Color.BLUE, handleSize, Gravity.BOTTOM | Gravity.RIGHT);
        resizeHandle.setOnTouchListener((v, event) -> resize(event));
        // Sets the starting size; resize later edits these params in place.
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // A new sticker shows only its picture until it is touched.
        hideControls();
    }

    private View addHandle(Context context, String label, int color, int size, int gravity) {
        TextView handle = new TextView(context);
        handle.setText(label);
        handle.setTextColor(Color.WHITE);
        handle.setGravity(Gravity.CENTER);
        handle.setBackgroundColor(color);
        addView(handle, new LayoutParams(size, size, gravity));
        return handle;
    }

    public void hideControls() {
        deleteHandle.setVisibility(GONE);
        resizeHandle.setVisibility(GONE);
    }

    private void showControls() {
        deleteHandle.setVisibility(VISIBLE);
        resizeHandle.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because setX moves the view, which would shift
                // any coordinate measured inside it.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the last event: raw x going from 10 to 110 adds 100 to
                // getX.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Once the finger has been more than touchSlop from the down point, the gesture
                // stays a drag even if the finger comes back.
                dragged |= Math.hypot(lastX - downX, lastY - downY) > touchSlop;
                return true;
            case MotionEvent.ACTION_UP:
                // Only a tap runs the click listener, not a drag.
                if (!dragged) {
                    performClick();
                }
                // The handles are shown after a drag as well as after a tap.
                showControls();
                return true;
            default:
                return false;
        }
    }

    /** The resize handle follows the finger, and the sticker's size with it. */
    private boolean resize(MotionEvent event) {
        // Only a move changes the size; a down just records where the finger starts.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Width grows by the finger's raw x change: width 200 and a move of +40 give 240, and
            // shrinking stops at minSize.
            params.width = Math.max(minSize, params.width + (int) (event.getRawX() - lastX));
            params.height = Math.max(minSize, params.height + (int) (event.getRawY() - lastY));
            setLayoutParams(params);
        }
        // Updated on every event, including the down, so the first move is measured from the
        // resize touch and not from an earlier body drag.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true claims the gesture, so the following move events reach the handle.
        return true;
    }
}
