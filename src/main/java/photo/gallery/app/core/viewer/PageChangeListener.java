package photo.gallery.app.core.viewer;

import androidx.viewpager.widget.ViewPager;

import com.alvolor.spintowin.letest.superactivity.superShowPrivateImageActivity;

import app.gallery.IntentKeys;

/**
 * Keeps the vault viewer's current position and its "i OF n" title on the page shown.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public superShowPrivateImageActivity activity;

    public PageChangeListener(superShowPrivateImageActivity.LoadImagesTask task) {
        this.activity = task.getActivity();
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        activity.titleView.setText((position + 1) + " OF " + IntentKeys.hiddenItems.size());
    }
}
