/*
 * A square custom view for picking a colour, held as a three-element HSV array. An inner wheel
 * sets hue by angle and saturation by distance from the centre. A right half-ring sets value from
 * black at the top towards full brightness at the bottom, and the left half-ring is filled with
 * the current colour. onSizeChanged derives every radius and pre-renders the wheel bitmap, so it
 * must run before onDraw. Touches and setColor write hsvColor and invalidate, and onDraw rebuilds
 * the ring gradient and indicators from that array.
 */
package com.evrorex.rainbowphotoframes.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View {
    /**
     * Hue in degrees, then saturation and value each from 0 to 1. The initial value is white. It
     * is saved and restored across configuration changes.
     */
    private float[] hsvColor = new float[] {0, 0, 1};

    private Path trianglePath;
    private Path arcPath;
    private Path ringPath;
    private Bitmap wheelBitmap;
    private Matrix rotationMatrix;
    private Paint trianglePaint;
    private Paint wheelPaint;
    private Paint sweepPaint;
    private Paint thumbPaint;
    private Paint linePaint;
    private Paint ringPaint;

    private RectF outerBounds;
    private RectF innerBounds;
    private RectF thumbBounds;

    /**
     * The radii are set in onSizeChanged, nesting from the outside in as outerRadius, innerRadius
     * and wheelRadius.
     */
    private int wheelRadius;
    private int outerRadius;
    private int innerRadius;
    private int thumbSize;
    private int thumbStroke;
    private int ringPadding;
    private int ringThickness;

    private final int edgeStep = 4;
    private final int borderStep = 10;
    private final int minorStep = 2;
    private final int majorStep = 5;

    public ColorPicker(Context context) {
        super(context);
        initPaints();
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);
        ringPaint.setARGB(128, 0, 0, 0);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);

        trianglePaint = new Paint();

        wheelPaint = new Paint();
        wheelPaint.setAntiAlias(true);
        wheelPaint.setDither(true);

        sweepPaint = new Paint();
        sweepPaint.setAntiAlias(true);
        sweepPaint.setDither(true);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);

        arcPath = new Path();
        ringPath = new Path();
        trianglePath = new Path();

        outerBounds = new RectF();
        innerBounds = new RectF();
        thumbBounds = new RectF();
    }

    /**
     * Reads the wheelRadius field, so it must be called after that field is set. The result is a
     * disk whose colour at screen angle θ from the +x axis (clockwise, since y points down) has
     * hue θ+180. This matches the hue that onTouchEvent computes. The white radial layer, drawn
     * over the sweep with SRC_OVER, fades from opaque at the centre to transparent at the rim, so
     * saturation rises with distance.
     */
    private Bitmap createWheelBitmap(int width, int height) {
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Build hue circle stops, starting from hue 180
        int[] rainbow = new int[13];
        float[] hsv = new float[] {0.0f, 1.0f, 1.0f};
        for (int i = 0; i < 13; i++) {
            int h = (30 * i + 180) % 360;   // hue in 30° steps
            hsv[0] = h;
            rainbow[i] = Color.HSVToColor(hsv);
        }
        // The first and last stops must be equal so the sweep has no seam where 360° meets 0°.
        rainbow[12] = rainbow[0]; // close the loop

        SweepGradient sweep = new SweepGradient(width / 2, height / 2, rainbow, null);
        RadialGradient radial = new RadialGradient(
                width / 2, height / 2, wheelRadius,
                0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);

        ComposeShader composite = new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER);
        wheelPaint.setShader(composite);

        Canvas c = new Canvas(bm);
        c.drawCircle(width / 2, height / 2, wheelRadius, wheelPaint);
        return bm;
    }


    /**
     * Draws a filled pointer whose tip sits on the outer ring at angle (value − 0.5)·π. The two
     * base corners lie thumbSize further out, a small fixed angle either side of the tip. The
     * pointer is outlined in black.
     */
    private void drawTriangle(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int wid2 = width / 2;
        int hei2 = height / 2;

        // 0 to 1.0 normalized value mapped to the triangle's angle relative to +x axis
        double predefAngle = hsvColor[2] - 0.5f;

        // Tip angle and the two base angles (half-width of the base in radians)
        predefAngle *= Math.PI;
        double preda2 = predefAngle + 0.032724923474893676;
        double preda3 = predefAngle - 0.032724923474893676;

        // Draw on the circle circumference
        double outer1x = outerRadius * Math.cos(predefAngle);
        double outer1y = outerRadius * Math.sin(predefAngle);
        // Edge point
        double outer2x = (outerRadius + thumbSize) * Math.cos(preda2);
        double outer2y = (outerRadius + thumbSize) * Math.sin(preda2);
        // Edge point2
        double outer3x = (outerRadius + thumbSize) * Math.cos(preda3);
        double outer3y = (outerRadius + thumbSize) * Math.sin(preda3);

        trianglePath.reset();
        trianglePath.moveTo((float) outer1x + wid2, (float) outer1y + hei2);
        trianglePath.lineTo((float) outer2x + wid2, (float) outer2y + hei2);
        trianglePath.lineTo((float) outer3x + wid2, (float) outer3y + hei2);
        trianglePath.lineTo((float) outer1x + wid2, (float) outer1y + hei2);

        trianglePaint.setColor(Color.HSVToColor(hsvColor));
        trianglePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(trianglePath, trianglePaint);

        trianglePaint.setStyle(Paint.Style.STROKE);
        trianglePaint.setStrokeJoin(Paint.Join.ROUND);
        trianglePaint.setColor(Color.BLACK);
        canvas.drawPath(trianglePath, trianglePaint);
    }

    public int getColor() {
        return Color.HSVToColor(hsvColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // wheelBitmap, arcPath, ringPath and rotationMatrix all come from onSizeChanged, so
        // drawing before the first size change would find them unset.
        int wid2 = getWidth()/2;
        int hei2 = getHeight()/2;

        // Draw cached wheel bitmap
        canvas.drawBitmap(wheelBitmap, wid2 - wheelRadius, hei2 - wheelRadius, null);

        // Draw left half ring with selected color
        thumbPaint.setColor(Color.HSVToColor(hsvColor));
        canvas.drawPath(arcPath, thumbPaint);

        // Draw value ring (black -> hue -> white)
        float[] ssc = new float[] {hsvColor[0], hsvColor[1], 1};
        Shader shader = new SweepGradient(
                wid2, hei2,
                new int[] { 0xFF000000, Color.HSVToColor(ssc), 0xFFFFFFFF },
                null);
        shader.setLocalMatrix(rotationMatrix);
        sweepPaint.setShader(shader);
        canvas.drawPath(ringPath, sweepPaint);

        // Draw hue/saturation indicator
        double hrad = (float) Math.toRadians(hsvColor[0]);
        // The position is negated to undo the +180 used when hue is read from a touch. The thumb
        // therefore lands under the finger, at distance saturation × wheelRadius from the centre.
        int cx = (int) (-Math.cos(hrad) * hsvColor[1] * wheelRadius);
        int cy = (int) (-Math.sin(hrad) * hsvColor[1] * wheelRadius);
        // The thumb circle's diameter is 7.5% of wheelRadius; for example, 116 px gives about 8.7
        // px.
        float d = wheelRadius * 0.075f;
        float left = (int) (cx + wid2 - d / 2);
        float top = (int) (cy + hei2 - d / 2);
        thumbBounds.set(left, top, left + d, d + top);
        canvas.drawOval(thumbBounds, ringPaint);

        // Draw value indicator (a line spanning between the two rings)
        linePaint.setColor(Color.HSVToColor(new float[] {0, 0, 1 - hsvColor[2]}));
        double pr = hsvColor[2] - 0.5f;
        pr *= Math.PI;
        float linecr = (float) Math.cos(pr);
        float linesr = (float) Math.sin(pr);
        canvas.drawLine(
                innerRadius * linecr + wid2, innerRadius * linesr + hei2, outerRadius * linecr + wid2,
                outerRadius * linesr + hei2, linePaint);

        // Draw value pointer triangle
        if (thumbSize > 0) {
            drawTriangle(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always square, with a side equal to the smaller of the two offered sizes.
        int width = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The saved array replaces hsvColor outright, rather than being copied into it.
            this.hsvColor = bundle.getFloatArray("color");
            super.onRestoreInstanceState(bundle.getParcelable("super"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putFloatArray("color", this.hsvColor);
        bundle.putParcelable("super", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int wid2 = w/2;
        int hei2 = h/2;
        // Every size scales with the width. For example, w = 400 gives padding 20, stroke 8, thumb
        // 16 and thickness 40, so outerRadius = 200 − 8 − 16 = 176, innerRadius = 136 and
        // wheelRadius = 116.
        ringPadding = 5 * w / 100;
        thumbStroke = 2 * w / 100;
        thumbSize = 4 * w / 100;
        ringThickness = 10 * w / 100;
        outerRadius = wid2 - thumbStroke - thumbSize;
        innerRadius = outerRadius - ringThickness;
        wheelRadius = innerRadius - ringPadding;

        outerBounds.set(wid2 - outerRadius, hei2 - outerRadius, wid2 + outerRadius, hei2 + outerRadius);
        innerBounds.set(wid2 - innerRadius, hei2 - innerRadius, wid2 + innerRadius, hei2 + innerRadius);

        // Pre-render wheel bitmap once for current size
        wheelBitmap = createWheelBitmap(wheelRadius * 2, wheelRadius * 2);

        rotationMatrix = new Matrix();
        rotationMatrix.preRotate(270, wid2, hei2);

        // The outer arc runs counterclockwise from top to bottom and the inner arc runs back
        // clockwise, enclosing the left half band. Both paths are emptied first, so a new size
        // replaces the old arcs.
        arcPath.reset();
        ringPath.reset();
        arcPath.arcTo(outerBounds, 270, -180);
        arcPath.arcTo(innerBounds, 90, 180);

        ringPath.arcTo(outerBounds, 270, 180);
        ringPath.arcTo(innerBounds, 90, -180);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and move events change the colour. Others go to View. Returning true
        // afterwards keeps the move events coming for the rest of the gesture.
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return super.onTouchEvent(event);
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        int cx = x - getWidth() / 2;
        int cy = y - getHeight() / 2;
        double d = Math.sqrt(cx*cx + cy*cy);

        // Touches inside the wheel set hue and saturation. The hue is atan2 in degrees shifted by
        // 180, giving 0 to 360, and the distance ratio is clamped to at most 1.
        if (d <= wheelRadius) {
            double rad = Math.atan2(cy, cx);
            hsvColor[0] = (float)(Math.toDegrees(rad) + 180);
            hsvColor[1] = Math.max(0f, Math.min(1f, (float) (d / wheelRadius)));
            invalidate();
        }
        else if (x >= (getWidth() / 2) && d >= innerRadius)
        {
            double rad = Math.atan2(cy, cx);
            // The angle runs from −π/2 at the top to π/2 at the bottom and maps to value 0 to 1.
            // For example, a touch straight right of the centre gives 0.5.
            hsvColor[2] = (float) Math.max(0.0, Math.min(1.0, (rad / Math.PI) + 0.5));
            invalidate();
        }

        return true;
    }

    public void setColor(int color) {
        // The colour is converted into the existing array in place, so the alpha channel is
        // dropped.
        Color.colorToHSV(color, this.hsvColor);
        invalidate();
    }
}
