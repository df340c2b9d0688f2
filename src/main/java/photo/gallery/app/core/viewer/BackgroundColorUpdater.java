/*
 * Applies each frame of a colour animation to the main layout of the vault image viewer. The
 * layout is reached through the pager adapter's outer activity.
 */
package photo.gallery.app.core.viewer;

import android.animation.ValueAnimator;

import com.alvolor.spintowin.letest.superactivity.superShowPrivateImageActivity;

/**
 * Paints the vault viewer's background with each colour of the fade.
 */
public class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public superShowPrivateImageActivity.ImagePagerAdapter adapter;

    public BackgroundColorUpdater(superShowPrivateImageActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires an animator that produces Integer values, such as an ARGB evaluator. A
        // float animator would make this cast throw.
        adapter.outerActivity().mainLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
    }
}
