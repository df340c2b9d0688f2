/*
 * A GridLayoutManager that discards IndexOutOfBoundsException thrown while laying out children and
 * turns off predictive item animations. Both constructors pass their arguments straight to
 * GridLayoutManager.
 */
package com.alvolor.spintowin.letest.superwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomGridlayoutManager extends GridLayoutManager {
    public CustomGridlayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomGridlayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the parent throws here, the exception is discarded and this layout pass ends
            // wherever it stopped.
            super.onLayoutChildren(recycler, state);
        }catch (IndexOutOfBoundsException ignored){}
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false tells RecyclerView to skip the pre-layout pass used for predictive
        // animations.
        return false;
    }
}
