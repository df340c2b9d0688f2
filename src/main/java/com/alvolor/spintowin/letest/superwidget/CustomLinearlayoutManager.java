/*
 * A LinearLayoutManager that discards IndexOutOfBoundsException thrown during child layout and
 * disables predictive item animations.
 */
package com.alvolor.spintowin.letest.superwidget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearlayoutManager extends LinearLayoutManager {
    public CustomLinearlayoutManager(Context context) {
        // The single-argument form lays out a vertical, non-reversed list.
        super(context, RecyclerView.VERTICAL, false);
    }

    public CustomLinearlayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An exception from the parent's layout is discarded, leaving this pass incomplete.
            super.onLayoutChildren(recycler, state);
        }catch (IndexOutOfBoundsException ignored){

        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView runs no pre-layout pass for predictive animations.
        return false;
    }
}
