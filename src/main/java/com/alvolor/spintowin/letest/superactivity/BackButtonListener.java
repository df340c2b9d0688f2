/*
 * Turns a tap on any view into a call to the given superRecentActivity's onBackPressed, so the
 * view works as that screen's back button.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.view.View;

public class BackButtonListener implements View.OnClickListener {
        private final superRecentActivity activity;

        public BackButtonListener(superRecentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.onBackPressed();
        }
    }
