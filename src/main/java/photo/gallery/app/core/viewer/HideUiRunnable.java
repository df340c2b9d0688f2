package photo.gallery.app.core.viewer;

import android.view.View;

import com.alvolor.spintowin.letest.superactivity.superShowPrivateImageActivity;

/**
 * Hides the vault viewer's toolbar and operation bar, and fades the background.
 */
public class HideUiRunnable implements Runnable {
    public superShowPrivateImageActivity.ImagePagerAdapter adapter;

    public HideUiRunnable(superShowPrivateImageActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.outerActivity().toolbar.setVisibility(View.GONE);
        adapter.outerActivity().operationLayout.setVisibility(View.GONE);
        // The fade reads the flag, so it is set here, before the caller sets it too.
        adapter.outerActivity().isFullScreen = false;
        superShowPrivateImageActivity.ImagePagerAdapter.animateBackground(adapter);
    }
}
