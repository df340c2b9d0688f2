/*
 * Detects single taps over a RecyclerView's rows by passing every event the RecyclerView offers
 * for interception to a GestureDetector. When the detector reports a tap and a row lies under the
 * finger, it tells the listener which row view was tapped and its adapter position. It never takes
 * over the touch stream.
 */
package com.photo.editor.app.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.photo.editor.app.helper.ItemClickListener;

/**
 * Turns a single tap on a RecyclerView row into ItemClickListener.onItemClick(row, position).
 * Scrolls and flings pass through.
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    public ItemClickListener itemClickListener;
    public GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // Returning true here makes gestureDetector.onTouchEvent return true for the up
                // event of a single tap. Down, move and fling events give false, so they never
                // count as clicks.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // The row is looked up before the detector runs. A tap on empty space, such as below the
        // last row, finds no child and is ignored.
        if (gestureDetector.onTouchEvent(event) && child != null) {
            itemClickListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Always false, so the RecyclerView keeps the stream for its own scrolling, and the empty
        // onTouchEvent below is never reached for this listener.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
