/*
 * Drives the grid's contextual action mode. The activity keeps the live mode and the adapter keeps
 * two records of the checked cells, an array and a position map. Both records are updated on every
 * check change and the grid is redrawn. The menu actions start the activity's inner tasks, which
 * read those records, so the records must be current before a task runs.
 */
package gallery.media.app.core.listener;

import android.app.Dialog;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alvolor.spintowin.letest.superactivity.superRecentActivity;
import com.spinbitapps.spintowin.spintoearn.R;

/**
 * The Recent Photos action mode: a long press starts it, each tap checks or unchecks a cell and
 * the title counts the checked cells; share, move to private and delete (after a confirmation)
 * run the activity's tasks on the checked cells.
 */
public class MultiChoiceListener implements AbsListView.MultiChoiceModeListener {
    private final superRecentActivity activity;

    public MultiChoiceListener(superRecentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The mode is stored on the activity so its tasks can later finish it.
        activity.actionMode = mode;
        // Checks left from an earlier mode are cleared here, on entry, because onDestroyActionMode
        // does not clear them.
        activity.adapter.resetSelection();
        mode.getMenuInflater().inflate(R.menu.menu_recent, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework that the menu was not changed.
        return false;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // The grid has already applied this change, so the count includes it. For example,
        // checking a third cell shows "3 Selected".
        mode.setTitle(activity.gridView.getCheckedItemCount() + " Selected");
        // The position indexes selectedItems directly, so the array must be at least as long as
        // the grid's item count.
        activity.adapter.selectedItems[position] = checked;
        if (checked) {
            // Unchecked positions are removed rather than stored as false, so the map holds only
            // the checked cells.
            activity.adapter.selectedPositions.put(position, true);
        } else {
            activity.adapter.selectedPositions.delete(position);
        }
        // Redraws every cell so its checked overlay matches the new state.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share:
                activity.new ShareTask().execute();
                return true;
            case R.id.menu_private:
                activity.new PrivateMoveTask().execute();
                return true;
            case R.id.menu_delete:
                // Delete is the only action that asks first. The DeleteTask runs only from the
                // confirm button below.
                final Dialog deleteDialog = new Dialog(activity, R.style.CustomDialog);
                deleteDialog.setContentView(R.layout.superdialog_delete);
                ((TextView) deleteDialog.findViewById(R.id.txtWarning)).setText("Are you sure to delete " + activity.gridView.getCheckedItemCount() + " files?");
                deleteDialog.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The dialog is dismissed before the task starts, so it is gone while the
                        // deletion runs.
                        deleteDialog.dismiss();
                        activity.new DeleteTask().execute();
                    }
                });
                deleteDialog.show();
                return true;
            default:
                // Returning false leaves unknown menu items to other handlers.
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        activity.actionMode = null;
        // Redraws the grid so the cells drop their selection overlays.
        activity.adapter.notifyDataSetChanged();
    }
}
