package com.photo.editor.app.helper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.alvolor.spintowin.letest.superactivity.superEditorActivity;

/**
 * Opens the editor panel of the tapped tool: position 0 is the filter strip, 1 to 5 the
 * brightness, contrast, blur, saturation and hue sliders (modes 1 to 6). A panel that is still
 * open is cancelled first. The slider's progress is remembered, so that cancel puts it back.
 */
public class ItemClickListener {

    public superEditorActivity activity;

    public ItemClickListener(superEditorActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }
        if (activity.currentMode != 0) {
            activity.closeLayout(view);
        }
        LinearLayout[] layouts = {activity.filterLayout, activity.brightnessLayout, activity.contrastLayout,
                activity.blurLayout, activity.saturationLayout, activity.hueLayout};
        SeekBar[] seekBars = {null, activity.brightnessSeekbar, activity.contrastSeekbar,
                activity.blurSeekbar, activity.saturationSeekbar, activity.hueSeekbar};
        int[] visibilities = new int[layouts.length];
        for (int i = 0; i < layouts.length; i++) {
            visibilities[i] = i == position ? View.VISIBLE : View.GONE;
        }
        activity.setLayoutVisibility(visibilities[0], visibilities[1], visibilities[2], visibilities[3], visibilities[4], visibilities[5]);
        layouts[position].startAnimation(activity.slideUpAnimation);
        if (seekBars[position] != null) {
            activity.savedProgress = activity.lastProgress = seekBars[position].getProgress();
        } else {
            activity.selectedFilter = activity.savedFilter;
            activity.filterAdapter.setSelectedFilter(activity.savedFilter);
        }
        activity.currentMode = position + 1;
    }
}
