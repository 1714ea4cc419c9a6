package com.evrorex.rainbowphotoframes.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The editor's photo. loadImage shows it fitted in the given size at the view's centre; a finger
 * drags it and two fingers scale it; handleCenterKey puts it back where it was loaded.
 */
public class PhotoSortrView extends View {
    private Bitmap bitmap;
    private float scale, offsetX, offsetY, loadedScale, lastX, lastY, lastSpan;

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(Context context, Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            loadedScale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        }
        handleCenterKey();
    }

    /** Clears the view; the bitmap is not recycled, since it may be loaded again. */
    public void reset() {
        bitmap = null;
        invalidate();
    }

    public void handleCenterKey() {
        scale = loadedScale;
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(getWidth() / 2f + offsetX, getHeight() / 2f + offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        int action = event.getActionMasked();
        float span = event.getPointerCount() > 1
                ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0;
        if (action == MotionEvent.ACTION_MOVE && span > 0 && lastSpan > 0) {
            scale *= span / lastSpan;
        } else if (action == MotionEvent.ACTION_MOVE && span == 0) {
            offsetX += event.getX() - lastX;
            offsetY += event.getY() - lastY;
        }
        lastSpan = action == MotionEvent.ACTION_POINTER_UP ? 0 : span;
        // The finger that stays down is the one a drag goes on with.
        int stays = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(stays);
        lastY = event.getY(stays);
        invalidate();
        return true;
    }
}
