package app.timeline;

import android.view.View;

/**
 * "Okay" on the Snackbar that says a file was not copied onto its own path: the Snackbar closes
 * itself, nothing else happens.
 */
public class PathSameClickListener implements View.OnClickListener {
    private final TimelineFragment.CopyMomentsTask task;

    public PathSameClickListener(TimelineFragment.CopyMomentsTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
    }
}
