package com.alvolor.spintowin.letest.superwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the image viewers. Zoomable pages change their pointers in the middle of a gesture,
 * which makes ViewPager's intercept throw IllegalArgumentException (pointer index out of range);
 * such an event is not intercepted, and the page keeps it.
 */
public class superHackyViewPager extends ViewPager {
    public superHackyViewPager(Context context) {
        super(context);
    }

    public superHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }
}
