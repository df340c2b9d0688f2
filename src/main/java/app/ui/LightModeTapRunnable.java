package app.ui;

import android.view.View;

import com.alvolor.spintowin.letest.superactivity.superShowImageActivity;
import com.spinbitapps.spintowin.spintoearn.R;

/**
 * Tap on the viewer's image while the bars are hidden: shows them again and fades the background
 * back to white.
 */
public class LightModeTapRunnable implements Runnable {

    public superShowImageActivity activity;

    public LightModeTapRunnable(superShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toolbar.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.llOperation).setVisibility(View.VISIBLE);
        activity.editButton.setVisibility(View.VISIBLE);
        activity.isDarkTheme = true;
        superShowImageActivity.animateBackground(activity);
    }
}
