/*
 * Opens the image viewer for a tapped cell in the Recent Photos grid. Each tap builds an Intent
 * that carries the list kind and the cell position. The Intent is handed to ApplicationClass
 * instead of being started here.
 */
package gallery.media.app.core.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvolor.spintowin.letest.ApplicationClass;
import com.alvolor.spintowin.letest.superactivity.superRecentActivity;
import com.alvolor.spintowin.letest.superactivity.superShowImageActivity;

import app.gallery.IntentKeys;

/**
 * A tap on a Recent Photos cell opens the viewer on the recent list at that position.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final superRecentActivity activity;

    public ItemClickListener(superRecentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, superShowImageActivity.class);
        // Together with the position below, this tells superShowImageActivity which list the
        // position indexes into.
        intent.putExtra("image_type", "recent");
        intent.putExtra(IntentKeys.positionKey, position);
        // No startActivity call is made here, so whether and when the viewer opens depends on
        // showAdsByClickCount.
        ApplicationClass.showAdsByClickCount(activity, intent);
    }
}
