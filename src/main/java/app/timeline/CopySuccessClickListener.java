package app.timeline;

import android.view.View;

/**
 * "Okay" on the Snackbar that reports a finished copy: the Snackbar closes itself, nothing else
 * happens.
 */
public class CopySuccessClickListener implements View.OnClickListener {
    private final TimelineFragment.CopyMomentsTask task;

    public CopySuccessClickListener(TimelineFragment.CopyMomentsTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
    }
}
