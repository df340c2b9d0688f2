/*
 * A single test for superMainActivity, built directly rather than reached from the launcher. It
 * registers the media fixtures, builds the screen inside HomeScreenTest.inTheAfternoon with the
 * screen's own dateFormat, and then checks the tabs and the recent date. The camera, place and
 * duplicate buttons are checked by the intents they start, and the back button by the two presses
 * it takes to close the screen. getNextStartedActivity is read right after each click, so each
 * intent belongs to the click just made.
 */
package com.alvolor.spintowin.letest.superactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alvolor.spintowin.letest.similarimage.superScanningActivity;
import com.spinbitapps.spintowin.spintoearn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.duplicate.DuplicateScanState;
import testutil.MediaFixtures;

/** superMainActivity (SM1-SM8): nothing in the app opens it; its jobs work when it is opened. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    @Test
    public void tabsIconsCameraAndDoubleBackExit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The fixtures are registered before the screen is built, so the screen reads the fixture
        // media from the start.
        MediaFixtures.register();
        // Taken before the build, so assertRecentDateIsNow compares against a time no later than
        // the one the screen shows.
        long launched = System.currentTimeMillis();
        // The screen is built inside the lambda, so its creation runs within whatever
        // inTheAfternoon sets up.
        superMainActivity activity = HomeScreenTest.inTheAfternoon(superMainActivity.dateFormat,
                () -> Robolectric.buildActivity(superMainActivity.class).setup().get());
        assertEquals(3, activity.tabLayout.getTabCount());
        // Of the three tabs, the one at index 1 is titled "Album".
        assertEquals("Album", activity.tabLayout.getTitleView(1).getText().toString());
        HomeScreenTest.assertRecentDateIsNow(app, launched);

        activity.fabCamera.performClick();
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", shadowOf(app).getNextStartedActivity().getAction());
        activity.findViewById(R.id.ivPlace).performClick();
        assertEquals(superPlaceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Set to 4 so that reading 0 after the click shows the duplicate button resets the count
        // as it opens the scanner.
        DuplicateScanState.duplicateCount = 4;
        activity.findViewById(R.id.ivDuplicate).performClick();
        assertEquals(superScanningActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, DuplicateScanState.duplicateCount);

        // Both presses come at once, so the second falls within any wait the screen allows: the
        // first only warns, the second closes.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
