/*
 * Works in two coordinate spaces. cropRect and all drag arithmetic use bitmap pixels, drawing maps
 * them onto the screen through the image matrix, and touches are mapped back through its inverse.
 * CropActivity calls setBitmap, the user drags, and getCroppedBitmap copies the framed pixels into
 * a new bitmap.
 */
package com.alvolor.spintowin.letest.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a bitmap (fit to the view) under a crop frame. The frame is kept in bitmap pixels and
 * starts as the whole bitmap. Dragging near a corner moves that corner; dragging inside moves the
 * frame. The frame never leaves the bitmap and never gets smaller than a tenth of its sides.
 */
public class CropView extends AppCompatImageView {

    /**
     * dragMode holds one of these values from touch-down until the finger lifts. NONE makes moves
     * do nothing.
     */
    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    public Bitmap bitmap;
    public RectF cropRect = new RectF();
    public int dragMode = NONE;
    /**
     * The previous touch point in bitmap pixels. Each move event drags the frame by the difference
     * from it.
     */
    public float lastX, lastY;
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint shadePaint = new Paint();

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Each new bitmap resets the frame to cover the whole bitmap.
        cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        setImageBitmap(bitmap);
    }

    /**
     * The part of the bitmap inside the frame.
     */
    public Bitmap getCroppedBitmap() {
        // Both rounding and clamping keep the rectangle inside the bitmap. For a width of 1000,
        // left 0.5 rounds to 1 and width 999.5 rounds to 1000, which is then cut to 999.
        int left = Math.round(cropRect.left), top = Math.round(cropRect.top);
        int width = Math.max(1, Math.min(Math.round(cropRect.width()), bitmap.getWidth() - left));
        int height = Math.max(1, Math.min(Math.round(cropRect.height()), bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF frame = new RectF();
        // Maps the frame and the whole bitmap into view coordinates. The four shade bands then
        // cover above, below, left of and right of the frame.
        getImageMatrix().mapRect(frame, cropRect);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(image);
        canvas.drawRect(image.left, image.top, image.right, frame.top, shadePaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        // Inverting the image matrix turns screen touches into bitmap pixels, so the drag steps
        // match cropRect's units.
        getImageMatrix().invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A corner is caught within 32 dp of the finger, measured on the screen.
                float reach = 32 * getResources().getDisplayMetrics().density / getImageMatrixScale();
                // Corners are checked first, so a touch inside the frame but near a corner resizes
                // it instead of moving it.
                dragMode = cornerNear(point[0], point[1], reach);
                if (dragMode == NONE && cropRect.contains(point[0], point[1])) {
                    dragMode = MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragFrame(point[0] - lastX, point[1] - lastY);
                invalidate();
                break;
            // Any other action, such as up or cancel, ends the drag.
            default:
                dragMode = NONE;
                break;
        }
        // Updated on every event, including down, so the first move is measured from the
        // touch-down point.
        lastX = point[0];
        lastY = point[1];
        return true;
    }

    private float getImageMatrixScale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // FIT_CENTER scales both axes equally, so the x scale stands for both. Falling back to 1
        // avoids dividing by zero.
        return values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1f;
    }

    private int cornerNear(float x, float y, float reach) {
        boolean left = Math.abs(x - cropRect.left) <= reach, right = Math.abs(x - cropRect.right) <= reach;
        boolean top = Math.abs(y - cropRect.top) <= reach, bottom = Math.abs(y - cropRect.bottom) <= reach;
        // When the frame is narrower than twice the reach, more than one corner can match. The
        // checks then prefer left over right and top over bottom.
        if (left && top) return LEFT_TOP;
        if (right && top) return RIGHT_TOP;
        if (left && bottom) return LEFT_BOTTOM;
        if (right && bottom) return RIGHT_BOTTOM;
        return NONE;
    }

    private void dragFrame(float dx, float dy) {
        float minWidth = bitmap.getWidth() / 10f, minHeight = bitmap.getHeight() / 10f;
        switch (dragMode) {
            case MOVE:
                // Trims the step so the frame stops at the bitmap edge. With a width of 1000 and
                // the frame at 100..600, dx 500 is cut to 400 and the frame ends at 500..1000.
                dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
                dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
                cropRect.offset(dx, dy);
                break;
            case LEFT_TOP:
                // A corner is clamped between the bitmap edge and a point one minimum size away
                // from the opposite side. The other three corners follow the same rule.
                cropRect.left = Math.max(0, Math.min(cropRect.left + dx, cropRect.right - minWidth));
                cropRect.top = Math.max(0, Math.min(cropRect.top + dy, cropRect.bottom - minHeight));
                break;
            case RIGHT_TOP:
                cropRect.right = Math.min(bitmap.getWidth(), Math.max(cropRect.right + dx, cropRect.left + minWidth));
                cropRect.top = Math.max(0, Math.min(cropRect.top + dy, cropRect.bottom - minHeight));
                break;
            case LEFT_BOTTOM:
                cropRect.left = Math.max(0, Math.min(cropRect.left + dx, cropRect.right - minWidth));
                cropRect.bottom = Math.min(bitmap.getHeight(), Math.max(cropRect.bottom + dy, cropRect.top + minHeight));
                break;
            case RIGHT_BOTTOM:
                cropRect.right = Math.min(bitmap.getWidth(), Math.max(cropRect.right + dx, cropRect.left + minWidth));
                cropRect.bottom = Math.min(bitmap.getHeight(), Math.max(cropRect.bottom + dy, cropRect.top + minHeight));
                break;
        }
    }
}
