package photo.gallery.app.core.viewer;

import android.view.View;

import com.alvolor.spintowin.letest.superactivity.superShowPrivateImageActivity;

/**
 * Shows the vault viewer's toolbar and operation bar, and fades the background.
 */
public class ShowUiRunnable implements Runnable {
    public superShowPrivateImageActivity.ImagePagerAdapter adapter;

    public ShowUiRunnable(superShowPrivateImageActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.outerActivity().toolbar.setVisibility(View.VISIBLE);
        adapter.outerActivity().operationLayout.setVisibility(View.VISIBLE);
        // The fade reads the flag, so it is set here, before the caller sets it too.
        adapter.outerActivity().isFullScreen = true;
        superShowPrivateImageActivity.ImagePagerAdapter.animateBackground(adapter);
    }
}
