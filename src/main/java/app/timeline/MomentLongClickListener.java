package app.timeline;

import android.view.View;

/**
 * A long press on a timeline thumbnail, reported with the item's absolute position; it consumes
 * the event.
 */
public class MomentLongClickListener implements View.OnLongClickListener {
    private final TimelineFragment.MomentAdapter adapter;
    private final int position;

    public MomentLongClickListener(TimelineFragment.MomentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        TimelineFragment.MomentAdapter.callback.onItemLongClick(position);
        view.performHapticFeedback(0);
        return true;
    }
}
