/*
 * Sets the viewer's background to each value the animator produces, read as an ARGB int. The
 * animator must animate ints, or the cast fails.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.alvolor.spintowin.letest.superactivity.superShowImageActivity;

/**
 * Paints the viewer's background with each colour of the fade.
 */
public class BackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {

    public superShowImageActivity activity;

    public BackgroundColorListener(superShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        activity.backgroundLayout.setBackgroundColor((int) animator.getAnimatedValue());
    }
}
