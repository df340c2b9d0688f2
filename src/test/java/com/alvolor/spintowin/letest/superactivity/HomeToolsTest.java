/*
 * Robolectric tests that open home-screen tools through their icons and check the files and
 * media-store rows each tool leaves behind. setUp hands the media fixtures to HomeScreenTest.
 * openFromHome clicks an icon, checks which screen the click started, and builds that screen from
 * the captured intent. idle runs the work queued on the main looper so scan and delete results
 * land before the asserts. mediaRows counts media-store rows for a path, which shows whether a row
 * left along with its file. DuplicateScanState is static, so the scanner test sets its count
 * before the screen opens.
 */
package com.alvolor.spintowin.letest.superactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alvolor.spintowin.letest.similarimage.superScanningActivity;
import com.spinbitapps.spintowin.spintoearn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.duplicate.DuplicateScanState;
import app.gallery.IntentKeys;
import testutil.MediaFixtures;

/** Issue 9: the duplicate scanner, the status saver and the new-album photo picker. */
@RunWith(RobolectricTestRunner.class)
public class HomeToolsTest {

    /**
     * A HomeScreenTest used only as a helper: its setUp, launch and clickAndFollow drive the home
     * screen for these tests.
     */
    HomeScreenTest home = new HomeScreenTest();

    /** The media store holds two identical photos and a video (HomeScreenTest.setUp). */
    @Before
    public void setUp() throws Exception {
        // Delegating gives this class the same media store as the home screen tests, so the
        // scanner finds the identical pair described above.
        home.setUp();
    }

    /** Opens the tool the way a user does: the home screen's icon, then the screen it starts. */
    private <T extends Activity> T openFromHome(Class<T> screen, int iconId) {
        // clickAndFollow returns the intent the click started, so the next assert catches an icon
        // wired to the wrong screen before anything is built.
        Intent intent = home.clickAndFollow(home.launch(true).findViewById(iconId));
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the captured intent rather than a new one keeps any extras the home screen
        // put on it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper so far; without it the scan groups and counts
        // below could still be empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int mediaRows(String path) {
        // Looks the path up in the external files table by its _data column, so the count is 0
        // when the row is gone and 1 when it is there; try-with-resources closes the cursor.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Files.getContentUri("external"), new String[]{"_id"}, "_data=?", new String[]{path}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void scannerGroupsTheSamePhotosAndDeletesTheExtraCopy() throws Exception {
        // Only the paths of the two identical photos HomeScreenTest wrote are built here; the
        // files already exist.
        File first = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/one.jpg");
        File copy = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/two.jpg");
        File other = MediaFixtures.writeJpeg("Download", "tree.jpg");
        // Appending one byte to an otherwise plain fixture JPEG makes its content differ, so it is
        // a third photo that must not join the group.
        try (FileOutputStream out = new FileOutputStream(other, true)) {
            out.write(7);
        }
        // Scanned so that tree.jpg is also a media row the tool can see.
        MediaFixtures.provider.scan(other);

        // A stale total of 5, so the later value of 3 shows the scan replaces the count instead of
        // keeping it.
        DuplicateScanState.totalCount = 5;
        superScanningActivity activity = openFromHome(superScanningActivity.class, R.id.remove_duplicate);
        idle();

        assertEquals(1, activity.groups.size());
        assertEquals(2, activity.groups.get(0).size());
        // The second photo of the group is preselected, so confirming the delete removes that
        // copy.
        assertTrue(activity.selectedPaths.contains(activity.groups.get(0).get(1)));
        // 3 is the identical pair plus tree.jpg; the video in the fixtures is not counted as a
        // photo.
        assertEquals(3, DuplicateScanState.totalCount);
        assertEquals(1, DuplicateScanState.duplicateCount);
        // The scan also records in the "DuplicateScan" preferences that it has run.
        assertTrue(activity.getSharedPreferences("DuplicateScan", 0).getBoolean("scanned", false));
        assertEquals("Scanned 3 photos, 1 duplicates", ((TextView) activity.findViewById(R.id.tvScanCount)).getText().toString());

        activity.findViewById(R.id.tvDeleteDuplicate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The delete button only opens a confirmation dialog; nothing is removed until its confirm
        // view is clicked.
        dialog.findViewById(R.id.txtDialogConfirm).performClick();
        idle();

        // Which file of the pair survives is not fixed, so the test checks that exactly one of the
        // two exists.
        assertEquals(1, (first.exists() ? 1 : 0) + (copy.exists() ? 1 : 0));
        // The deleted copy's media row goes too, leaving one row for the pair.
        assertEquals(1, mediaRows(first.getPath()) + mediaRows(copy.getPath()));
        assertTrue(other.exists());
        // With its only group emptied, the screen switches to the no-data view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNodata).getVisibility());
    }

    @Test
    public void statusSaverCopiesTheTickedStatusesIntoTheAppFolder() throws Exception {
        // The statuses live in a hidden folder; writeJpeg returns the file it wrote.
        File photo = MediaFixtures.writeJpeg("WhatsApp/Media/.Statuses", "status1.jpg");
        File video = new File(photo.getParentFile(), "status2.mp4");
        // A small file with an .mp4 name, enough for it to be listed and copied.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The .nomedia marker sits in the same folder; the grid count of 2 shows it is not listed
        // as a status.
        new File(photo.getParentFile(), ".nomedia").createNewFile();

        WhatsAppSaverActivity activity = openFromHome(WhatsAppSaverActivity.class, R.id.whtsapp_status);
        GridView grid = activity.findViewById(R.id.gvStatus);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking positions 0 and 1 ticks both statuses; the click needs no view.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        activity.findViewById(R.id.tvSave).performClick();

        // Saved copies keep their names inside the app's gallery folder.
        File savedPhoto = new File(IntentKeys.galleryPath, "status1.jpg");
        File savedVideo = new File(IntentKeys.galleryPath, "status2.mp4");
        assertTrue(savedPhoto.exists() && savedVideo.exists());
        // Each saved copy also gets a media-store row.
        assertEquals(1, mediaRows(savedPhoto.getPath()));
        assertEquals(1, mediaRows(savedVideo.getPath()));
        // The toast gives the number saved and the folder's name, so two files here give "2
        // statuses saved to" plus that name.
        assertEquals("2 statuses saved to " + savedPhoto.getParentFile().getName(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusSaverWithoutStatusesShowsTheEmptyState() {
        // No status files are written in this test, so the grid opens empty.
        WhatsAppSaverActivity activity = openFromHome(WhatsAppSaverActivity.class, R.id.whtsapp_status);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNodata).getVisibility());
        // Save with nothing ticked only shows a prompt.
        activity.findViewById(R.id.tvSave).performClick();
        assertEquals("Select the statuses to save", ShadowToast.getTextOfLatestToast());
    }
}
