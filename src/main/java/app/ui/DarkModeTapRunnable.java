package app.ui;

import android.view.View;

import com.alvolor.spintowin.letest.superactivity.superShowImageActivity;
import com.spinbitapps.spintowin.spintoearn.R;

/**
 * Tap on the viewer's image while the bars show: hides the toolbar, the bottom bar and the edit
 * button, and fades the background to black.
 */
public class DarkModeTapRunnable implements Runnable {

    public superShowImageActivity activity;

    public DarkModeTapRunnable(superShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toolbar.setVisibility(View.GONE);
        activity.findViewById(R.id.llOperation).setVisibility(View.GONE);
        activity.editButton.setVisibility(View.GONE);
        activity.isDarkTheme = false;
        superShowImageActivity.animateBackground(activity);
    }
}
