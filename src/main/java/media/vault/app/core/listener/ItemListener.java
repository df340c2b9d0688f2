/*
 * Opens the private-image viewer for a tapped vault grid cell. The listener gets its activity from
 * the loading task that builds the grid.
 */
package media.vault.app.core.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvolor.spintowin.letest.superactivity.superPrivateActivity;
import com.alvolor.spintowin.letest.superactivity.superShowPrivateImageActivity;

/**
 * A tap on a vault item (outside selection mode) opens it in superShowPrivateImageActivity.
 */
public class ItemListener implements AdapterView.OnItemClickListener {
    public superPrivateActivity activity;

    /**
     * Only the task's activity is kept, not the task itself.
     */
    public ItemListener(superPrivateActivity.LoadPrivateFilesTask task) {
        this.activity = task.getActivity();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, superShowPrivateImageActivity.class);
        // The viewer reads the start index from "pos". The position is the grid's own index.
        intent.putExtra("pos", position);
        activity.startActivity(intent);
    }
}
