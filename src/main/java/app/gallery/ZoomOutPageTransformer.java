/*
 * Scales and fades ViewPager pages around their centre by their distance from the current
 * position.
 */
package app.gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        // Position -0.5 or 0.5 gives scale 0.5 and position 0 gives 1; pages beyond -1 or 1 get
        // alpha 0.
        float scale = position < 0.0f ? position + 1.0f : Math.abs(1.0f - position);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setAlpha((position >= -1.0f && position <= 1.0f) ? scale : 0.0f);
    }
}
