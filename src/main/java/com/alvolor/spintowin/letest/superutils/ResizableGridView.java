/*
 * A GridView whose column count changes with a pinch gesture, within a minimum and maximum read
 * from XML attributes. Every touch event goes to a ScaleGestureDetector before normal handling.
 * The scale listener multiplies the gesture's scale into scaleFactor and, when a threshold is
 * crossed, calls decreaseColumns or increaseColumns. Those methods stay within the bounds, set the
 * new count and notify both listeners. scaleFactor is shared state, reset to 1 when a gesture
 * begins and after each step.
 */
package com.alvolor.spintowin.letest.superutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.GridView;

import com.spinbitapps.spintowin.spintoearn.R;

public class ResizableGridView extends GridView {
    public int minColumns;
    public int maxColumns;
    /**
     * Both listeners are optional; a null listener is just skipped when the column count changes.
     */
    public ZoomListener zoomListener = null;
    public ColumnCountListener columnListener;

    public interface ZoomListener {
        void onColumnsIncreased();
        void onColumnsDecreased();
    }

    public interface ColumnCountListener {
        void onColumnCountChanged(int newColumnCount);
    }

    public void setListeners(ZoomListener zoomListener, ColumnCountListener columnListener) {
        this.zoomListener = zoomListener;
        this.columnListener = columnListener;
    }

    /**
     * Does nothing at maxColumns; otherwise adds one column, reports the new count to
     * columnListener and then calls zoomListener. For example, with max 6, a grid at 5 goes to 6
     * and a grid at 6 stays at 6.
     */
    public void increaseColumns() {
        int columns = getNumColumns();

        if (columns < maxColumns) {
            setNumColumns(++columns);
            if (columnListener != null) {
                columnListener.onColumnCountChanged(columns);
            }
            if (zoomListener != null) {
                zoomListener.onColumnsIncreased();
            }
        }
    }

    public void decreaseColumns() {
        int columns = getNumColumns();

        // At minColumns nothing changes and no listener is called.
        if (columns > minColumns) {
            setNumColumns(--columns);
            if (columnListener != null) {
                columnListener.onColumnCountChanged(columns);
            }
            if (zoomListener != null) {
                zoomListener.onColumnsDecreased();
            }
        }
    }

    public ScaleGestureDetector scaleDetector;
    /**
     * Product of the detector's per-event factors since the gesture began or since the last column
     * step.
     */
    public float scaleFactor = 1;

    public ResizableGridView(Context context) {
        this(context, null);
    }

    public ResizableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ResizableGridView);

        // Defaults are 2 and 6 columns when the attributes are absent.
        minColumns = styledAttributes.getInteger(R.styleable.ResizableGridView_columnsMin, 2);
        maxColumns = styledAttributes.getInteger(R.styleable.ResizableGridView_columnsMax, 6);

        int savedColumns = styledAttributes.getInteger(R.styleable.ResizableGridView_columnsSaved, -1);

        styledAttributes.recycle();

        // A saved count below the minimum, including the default of -1, falls back to minColumns,
        // so -1 gives 2 columns.
        setNumColumns((savedColumns >= minColumns) ? savedColumns : minColumns);

        // scaleListener is a field initializer, so it has already run and is non-null by the time
        // the constructor body gets here.
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored, so super still handles scrolling and item clicks for
        // the same events.
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Spreading the fingers gives a factor above 1: 1.1 × 1.2 = 1.32 reaches 1.3, which
            // removes a column. Pinching in gives a factor below 1: 0.9 × 0.88 = 0.792 reaches
            // 0.8, which adds a column.
            scaleFactor *= detector.getScaleFactor();
            if (scaleFactor >= 1.3f) {
                scaleFactor = 1f;
                decreaseColumns();
            }
            if (scaleFactor <= 0.8f) {
                scaleFactor = 1f;
                increaseColumns();
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            scaleFactor = 1f; // reset state upon new scale start
            return true;
        }
    };
}
