/*
 * Starts MainActivity through the launch intent, as the launcher does, and checks each route out
 * of the home screen: tabs, drawer, toolbar icons, album creation, the vault lock, the back sheet
 * and the update prompt. setUp writes two photos and a video to Camera, makes AsyncTask work run
 * inline, and resets two static ad counters in ApplicationClass so every test starts from the same
 * values. launch, clickAndFollow and idle move Robolectric's main looper forward by fixed amounts
 * of time, so delayed work, animations and interstitials have run before the checks.
 * answerPermissions plays the system's permission dialog by feeding a result back to the activity.
 */
package com.alvolor.spintowin.letest.superactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.core.view.GravityCompat;

import com.alvolor.spintowin.letest.ApplicationClass;
import com.alvolor.spintowin.letest.similarimage.superScanningActivity;
import com.alvolor.spintowin.letest.superactivity.superpinlock.superSetLockSuperPinActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.spinbitapps.spintowin.spintoearn.R;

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
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.function.Supplier;

import app.gallery.IntentKeys;
import app.gallery.SortPrefs;
import testutil.MediaFixtures;

/** Issue 10: the app starts on MainActivity, and every job of the home screen is reached from it. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The storage and location permissions that launch grants, and that a test grants later when
     * it starts without them.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        MediaFixtures.register();
        MediaFixtures.writeImage("DCIM/Camera", "one.jpg");
        MediaFixtures.writeImage("DCIM/Camera", "two.jpg");
        MediaFixtures.writeVideo("DCIM/Camera", "clip.mp4");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Static ad counters kept in ApplicationClass carry over between tests in the same
        // process, so they are set again before each one.
        ApplicationClass.adClickCount = 1;
        ApplicationClass.adRotation = 0;
    }

    /**
     * Runs every main-looper task that falls due within the given number of milliseconds of looper
     * time.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the app the way the launcher does, with the permissions granted unless said. */
    MainActivity launch(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        // The launch intent must name MainActivity, or the test fails before the screen is built.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // 1.5 s of looper time lets the home screen's delayed start-up work run before any checks.
        idle(1500);
        return activity;
    }

    /** Clicks, lets the bounce animation and any interstitial run, and returns the screen opened. */
    Intent clickAndFollow(View view) {
        view.performClick();
        // Four seconds cover the click's bounce animation and any interstitial shown before the
        // screen opens.
        idle(4000);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Launches where it is now afternoon, where a 12-hour clock would store the morning's hour. The
     * screen's formatter is static and keeps the zone of the test that loaded its class, so it is set too.
     */
    static <T> T inTheAfternoon(SimpleDateFormat format, Supplier<T> launch) {
        TimeZone zone = TimeZone.getDefault();
        // The offset comes from the current hour in UTC and moves local time to 15:00. At hour 3,
        // (15 − 3 + 36) % 24 − 12 gives −12, so GMT-12 shows 15:00. At hour 20 it gives −5, and
        // GMT-5 again shows 15:00. Adding 36 keeps the dividend positive for every hour from 0 to
        // 23, and the offset stays between −12 and +11.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (15 - hour + 36) % 24 - 12)));
        format.setTimeZone(TimeZone.getDefault());
        try {
            return launch.get();
        } finally {
            TimeZone.setDefault(zone);
            format.setTimeZone(zone);
        }
    }

    /** Asserts that the start of the recent period stored at the first launch is that launch, to the minute. */
    static void assertRecentDateIsNow(Application app, long launched) throws Exception {
        Date stored = SortPrefs.dateFormat.parse(app.getSharedPreferences("Recent", 0).getString("mydate", ""));
        // The stored time must lie within a minute of the launch. A time stored on a 12-hour clock
        // in the afternoon would be 12 hours off and fail.
        assertTrue(Math.abs(stored.getTime() - launched) < 60_000);
    }

    @Test
    public void launcherOpensTheHomeScreenWithItsTabsFolderAndRecentDate() throws Exception {
        // The time is read before launching, so the date stored at start-up is compared against a
        // moment at or just before it.
        long launched = System.currentTimeMillis();
        MainActivity activity = inTheAfternoon(MainActivity.dateFormat, () -> launch(true));
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("Folder", activity.tabLayout.getTabAt(1).getText().toString());
        assertTrue(new File(IntentKeys.galleryPath).isDirectory());
        assertRecentDateIsNow(app, launched);
    }

    /** Answers the permission dialog the activity opened last, as the system's dialog does. */
    static void answerPermissions(MainActivity activity, int answer) {
        // Robolectric turns a permission request into a started-for-result intent that lists the
        // permission names. The answer sends back the same names, with every entry set to the
        // given result.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, answer);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void permissionAnswersBuildTheTabsOrRefuseTheTools() {
        MainActivity activity = launch(false);
        // Without permissions the pager gets no adapter, so no tabs are built.
        assertNull(activity.viewPager.getAdapter());
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        // Tapping the camera icon after a refusal shows a toast and asks again. The next answer
        // replies to that new request.
        activity.cameraMenuIcon.performClick();
        assertEquals("Please Grant Permission", ShadowToast.getTextOfLatestToast());
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        // The WhatsApp status icon asks as well. Refusing it shows the storage message.
        activity.whatsAppStatusIcon.performClick();
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("Storage permission is necessary", ShadowToast.getTextOfLatestToast());

        activity.cameraMenuIcon.performClick();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Once the permissions are granted and the answer is positive, the pager is built with its
        // three tabs. A further camera tap opens the still-image camera.
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        activity.cameraMenuIcon.performClick();
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void drawerShowsTheCountsAndItsItemsOpenTheirScreens() {
        MainActivity activity = launch(true);
        activity.drawerLayout.openDrawer(GravityCompat.START);
        // The drawer counts come from setUp's files: two photos and one video.
        assertEquals("2", activity.photosCountText.getText().toString());
        assertEquals("1", activity.videosCountText.getText().toString());
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        idle(4000);
        assertEquals(superSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Choosing Settings opens that screen after the delay and closes the drawer.
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void toolbarIconsOpenTheirScreens() {
        MainActivity activity = launch(true);
        // Each click's started screen is taken in turn. Both the location icon and ivPlace lead to
        // the place screen.
        assertEquals(superPlaceActivity.class.getName(), clickAndFollow(activity.locationIcon).getComponent().getClassName());
        assertEquals(FavouriteActivity.class.getName(), clickAndFollow(activity.favouriteIcon).getComponent().getClassName());
        assertEquals(superSettingActivity.class.getName(), clickAndFollow(activity.settingMenuIcon).getComponent().getClassName());
        assertEquals(superScanningActivity.class.getName(), clickAndFollow(activity.findViewById(R.id.ivDuplicate)).getComponent().getClassName());
        assertEquals(superPlaceActivity.class.getName(), clickAndFollow(activity.findViewById(R.id.ivPlace)).getComponent().getClassName());
    }

    @Test
    public void lockOpensPinSetupFirstThenTheVault() {
        MainActivity activity = launch(true);
        // The first time, the lock icon opens PIN setup, and by then "GridColumn" has been saved
        // as "3". Once "OneTime" is "1", the lock icon opens the private vault instead.
        assertEquals(superSetLockSuperPinActivity.class.getName(), clickAndFollow(activity.lockIcon).getComponent().getClassName());
        assertEquals("3", SortPrefs.getValue(app, "GridColumn"));
        SortPrefs.setValue(app, "OneTime", "1");
        assertEquals(superPrivateActivity.class.getName(), clickAndFollow(activity.lockIcon).getComponent().getClassName());
    }

    @Test
    public void createAlbumPicksPhotosIntoTheNewFolderAndReturnsHome() {
        MainActivity activity = launch(true);
        activity.folderMenuIcon.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtNewAlbum)).setText("Trip");
        dialog.findViewById(R.id.txtDialogConfirm).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals("Trip", pick.getStringExtra("folderName"));
        // Confirming a name starts the photo picker with that folder name and finishes the home
        // screen.
        assertTrue(activity.isFinishing());

        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, pick).setup().get();
        picker.findViewById(R.id.tvDone).performClick();
        // Done with nothing picked shows a toast and does not create the folder under external
        // storage.
        assertEquals("Select photos for the new album", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Trip").exists());
        GridView grid = picker.findViewById(R.id.gvPhotoSelect);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        picker.findViewById(R.id.tvDone).performClick();
        // Picking cells 0 and 1 copies both photos into the new folder, and the picker then starts
        // the home screen again.
        assertEquals(2, new File(Environment.getExternalStorageDirectory(), "Trip").list().length);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, home).setup();
        idle(1500);
        // The fresh home screen's album list includes the new Trip folder.
        assertTrue(IntentKeys.filteredAlbums.stream().anyMatch(album -> "Trip".equals(album.name)));
    }

    @Test
    public void createAlbumRefusesAnExistingOrEmptyName() {
        MainActivity activity = launch(true);
        // An existing folder such as DCIM and an empty name both get the same toast, and neither
        // starts a screen.
        for (String name : new String[]{"DCIM", ""}) {
            activity.folderMenuIcon.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.txtNewAlbum)).setText(name);
            dialog.findViewById(R.id.txtDialogConfirm).performClick();
            assertEquals("Folder is Already Exist, Try New", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void backReturnsToTheFirstTabThenOffersRateShareExit() {
        MainActivity activity = launch(true);
        // Back on a tab other than the first returns to tab 0. Back on tab 0 opens the rate, share
        // and exit sheet.
        activity.viewPager.setCurrentItem(2);
        activity.onBackPressed();
        assertEquals(0, activity.viewPager.getCurrentItem());
        activity.onBackPressed();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.rateus).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        // Rating opens the store page for this package and records the rating in "israteus".
        assertTrue(app.getSharedPreferences("israteus", 0).getBoolean("rate", false));
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        // Exit sends the user to the home screen through a CATEGORY_HOME intent.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void shareInTheRateSheetSaysSoWhenTheBannerCannotBeStored() throws Exception {
        MainActivity activity = launch(true);
        // The media store cannot write the banner: its Pictures folder is taken by a file.
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // A plain file takes the Pictures folder's place, so the banner cannot be written to it.
        pictures.delete();
        assertTrue(pictures.createNewFile());
        // Screens started during the launch are cleared, so the null check below sees only what
        // the share tap started.
        shadowOf(app).clearNextStartedActivities();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(" Sorry, Not able to Share!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionListWithoutThisVersionShowsTheUpdatePrompt() {
        // Three values for "vnames": empty, a two-entry list and a one-entry list. Only the third
        // launch must show the update dialog.
        String[] lists = {"", "[\"9.0.0\",\"8.0.0\"]", "[\"10.0.0\"]"};
        for (int i = 0; i < lists.length; i++) {
            app.getSharedPreferences("admobad", 0).edit().putString("vnames", lists[i]).commit();
            launch(true);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(i == 2, dialog != null && dialog.isShowing() && dialog.findViewById(R.id.update) != null);
            // Dialog records are cleared after each launch, so the next check sees only that
            // launch's dialogs.
            ShadowDialog.reset();
        }
    }
}
