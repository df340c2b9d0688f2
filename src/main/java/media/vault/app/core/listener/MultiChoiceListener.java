/*
 * Runs selection mode on the vault grid. The adapter's selected array holds one flag per item and
 * is recreated each time the mode starts. The isSelecting flag on the activity marks the mode as
 * active. The restore and delete tasks start from the menu.
 */
package media.vault.app.core.listener;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.alvolor.spintowin.letest.superactivity.superPrivateActivity;
import com.spinbitapps.spintowin.spintoearn.R;

/**
 * Long press selection on the vault grid: marks items and restores or deletes them.
 */
public class MultiChoiceListener implements AbsListView.MultiChoiceModeListener {
    public superPrivateActivity activity;

    public MultiChoiceListener(superPrivateActivity.LoadPrivateFilesTask task) {
        this.activity = task.getActivity();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        activity.actionMode = mode;
        // This flag stays set until onDestroyActionMode clears it.
        activity.isSelecting = true;
        // A new array, sized to the item count when the mode starts, drops any flags left from the
        // last mode. For example, 8 items give 8 unset flags.
        activity.adapter.selected = new boolean[activity.adapter.getCount()];
        mode.getMenuInflater().inflate(R.menu.menu_private_select, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework that the menu was not changed.
        return false;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // Positions index the array made in onCreateActionMode, so they must be below the count
        // taken then.
        activity.adapter.selected[position] = checked;
        mode.setTitle(activity.gridView.getCheckedItemCount() + " selected");
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.menu_restore) {
            activity.new RemoveFromPrivateTask(null).execute();
        } else if (item.getItemId() == R.id.delete) {
            activity.new DeletePrivateFilesTask(null).execute();
        }
        // True is returned for every menu item, including ones that match neither branch.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        activity.actionMode = null;
        // The flag is cleared and the grid redrawn so cells drop their selection marks.
        activity.isSelecting = false;
        activity.adapter.notifyDataSetChanged();
    }
}
