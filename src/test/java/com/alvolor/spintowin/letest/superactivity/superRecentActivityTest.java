/*
 * Starts Recent Photos the way the app does: MainActivity is built, its recent strip is tapped,
 * and the intent it fires is used to build superRecentActivity. setUp stores a recent-period start
 * of one day back, writes a photo and a video dated inside that period and a photo dated three
 * days back, then grants storage and location permissions so the Moment tab can load. AsyncTasks
 * run inline, and the executor override is reset after each test. The tests read the grid and
 * drive its multi-choice action mode through its menu, then check files on disk, hidden-item
 * records, toasts and the stored date.
 */
package com.alvolor.spintowin.letest.superactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.spinbitapps.spintowin.spintoearn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import app.gallery.LoadingHelper;
import app.gallery.SortPrefs;
import testutil.MediaFixtures;

/**
 * Recent Photos, opened from the Moment tab's recent strip, on what the tab found since the stored
 * "recent" date (yesterday): a photo and a video from today; a photo from three days ago is not recent.
 */
@RunWith(RobolectricTestRunner.class)
public class superRecentActivityTest {
    /**
     * Photo written in setUp; the private and delete tests check whether it still exists.
     */
    private File today;
    /**
     * Video dated one minute back; expected at grid position 1.
     */
    private File clip;
    private superRecentActivity activity;
    /**
     * The album grid of the activity built in setUp.
     */
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaFixtures.register();
        long now = System.currentTimeMillis();
        // The app was first launched yesterday: that launch stored the start of the recent period.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("firstRecent", true).apply();
        // 24 * 3600 is int math (86400) and becomes long only at the 1000L factor; the int part is
        // small, so nothing overflows.
        SortPrefs.setRecentDate(RuntimeEnvironment.getApplication(), new Date(now - 24 * 3600 * 1000L));
        today = MediaFixtures.writeImage("DCIM/Camera", "today.jpg");
        clip = MediaFixtures.writeVideo("DCIM/Camera", "clip.mp4");
        clip.setLastModified(now - 60 * 1000L);
        File older = MediaFixtures.writeJpeg("Pictures/Trips", "trip.jpg");
        // Three days back is older than the stored start, so this file must not reach the recent
        // grid.
        older.setLastModified(now - 3 * 24 * 3600 * 1000L);
        // Scanned after its date is changed, so the index holds the old date rather than the time
        // of writing.
        MediaFixtures.provider.scan(older);
        // The Moment tab fills the recent list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // setup() runs the activity through resume; the idle then lets the Moment tab's
        // main-thread work finish before the strip is checked.
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The Moment tab shows the recent strip, and a tap on it opens Recent Photos.
        assertEquals(View.VISIBLE, host.findViewById(R.id.cardRecent).getVisibility());
        View strip = host.findViewById(R.id.hlistRecent);
        long time = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the strip's point (10, 10) count as a tap on its first
        // cell.
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(superRecentActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the very intent MainActivity fired, so any extras it passes reach the screen.
        activity = Robolectric.buildActivity(superRecentActivity.class, opened).setup().get();
        idle();
        grid = activity.findViewById(R.id.gvAlbumItem);
    }

    @After
    public void tearDown() {
        // Removes the inline executor so later test classes get Robolectric's default.
        ShadowPausedAsyncTask.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the item through the open action mode's menu, as a tap on it would, then idles so its
     * main-thread work ends.
     */
    private void chooseAction(int id) {
        activity.actionMode.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    @Test
    public void showsTheRecentItemsAndOpensOne() {
        // Two items: the photo and the video from today; the three-day-old photo is left out.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.imgVideo).getVisibility());
        grid.performItemClick(null, 1, 1);
        // The viewer is started after a delay, so four seconds of looper time pass before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(superShowImageActivity.class.getName(), intent.getComponent().getClassName());
        superShowImageActivity viewer = Robolectric.buildActivity(superShowImageActivity.class, intent).setup().get();
        // mediaItems is a static list filled for the viewer; the page it opens on must be the
        // tapped clip.
        assertEquals(clip.getPath(), superShowImageActivity.mediaItems.get(viewer.viewPager.getCurrentItem()).path);
    }

    @Test
    public void selectionSharesTheCheckedItems() {
        // Checking items opens the action mode, whose title counts the checked items.
        grid.setItemChecked(0, true);
        grid.setItemChecked(1, true);
        assertEquals("2 Selected", activity.actionMode.getTitle().toString());
        chooseAction(R.id.menu_share);
        // Share starts a chooser; the send intent inside it holds one stream URI per checked item.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
    }

    @Test
    public void moveToPrivateHidesTheCheckedItem() {
        grid.setItemChecked(0, true);
        // Position 0 is today's photo; moving it to private removes the file and records its old
        // path.
        chooseAction(R.id.menu_private);
        assertFalse(today.exists());
        assertEquals(today.getPath(), new LoadingHelper(activity).getHiddenItems().get(0).originalPath);
        assertEquals("Added to private", ShadowToast.getTextOfLatestToast());
        // The grid drops the hidden item, leaving the video.
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void deleteAsksThenDeletesTheCheckedItem() {
        // Position 1 is the video; the dialog asks before any file is touched.
        grid.setItemChecked(1, true);
        chooseAction(R.id.menu_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to delete 1 files?", ((TextView) confirm.findViewById(R.id.txtWarning)).getText().toString());
        confirm.findViewById(R.id.txtDialogConfirm).performClick();
        idle();
        assertFalse(clip.exists());
        // Only the checked file goes; the other one stays.
        assertTrue(today.exists());
        assertEquals("Delete successful", ShadowToast.getTextOfLatestToast());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void backStoresTheLastOpenTimeAndGoesHome() throws Exception {
        // One second of slack, since the stored text may carry less than millisecond precision.
        long before = System.currentTimeMillis() - 1000;
        activity.onBackPressed();
        // Back writes the time under "mydate" in the "Recent" preferences; the parse fails if
        // nothing was written.
        Date stored = SortPrefs.dateFormat.parse(activity.getSharedPreferences("Recent", 0).getString("mydate", ""));
        assertTrue(stored.getTime() >= before);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
