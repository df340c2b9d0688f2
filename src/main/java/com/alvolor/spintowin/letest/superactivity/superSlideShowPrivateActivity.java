package com.alvolor.spintowin.letest.superactivity;

import app.gallery.IntentKeys;

/**
 * Shows the vault viewer's list (IntentKeys.hiddenItems) the way superSlideShowActivity shows the
 * viewer's list: from the position given in IntentKeys.positionKey, each for "SlideTimeDelay"
 * seconds (2 when unset).
 */
public class superSlideShowPrivateActivity extends superSlideShowActivity {

    @Override
    public int slideCount() {
        return IntentKeys.hiddenItems == null ? 0 : IntentKeys.hiddenItems.size();
    }

    @Override
    public String slidePath() {
        return IntentKeys.hiddenItems.get(position).path;
    }
}
