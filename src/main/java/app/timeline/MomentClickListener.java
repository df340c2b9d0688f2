package app.timeline;

import android.view.View;

/**
 * A tap on a timeline thumbnail, reported with the item's absolute position.
 */
public class MomentClickListener implements View.OnClickListener {
    private final TimelineFragment.MomentAdapter adapter;
    private final int position;

    public MomentClickListener(TimelineFragment.MomentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TimelineFragment.MomentAdapter.callback.onItemClick(position);
    }
}
