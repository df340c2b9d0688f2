/*
 * A staggered grid layout manager whose layout pass swallows IndexOutOfBoundsException and which
 * turns off predictive item animations.
 */
package com.alvolor.spintowin.letest.superwidget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class WrapStaggerd extends StaggeredGridLayoutManager {
    public WrapStaggerd(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException thrown here is dropped, so that layout pass ends early
        // instead of crashing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    /**
     * Returning false means RecyclerView skips the predictive pre-layout pass for item animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
