package app.gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages leaving to the left slide out as usual; a page coming in from the right rises from behind,
 * fading in and growing from three quarters of its size.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    public enum Mode {
        DEPTH
    }

    public final Mode mode;

    public DepthPageTransformer(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void transformPage(View view, float position) {
        if (position < -1.0f || position > 1.0f) {
            view.setAlpha(0.0f);
        } else if (position <= 0.0f) {
            view.setAlpha(1.0f);
            view.setTranslationX(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        } else {
            view.setAlpha(1.0f - position);
            view.setTranslationX(view.getWidth() * -position);
            float scale = 0.75f + 0.25f * (1.0f - position);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
