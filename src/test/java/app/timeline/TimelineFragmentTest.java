/*
 * Drives MainActivity's Moment tab under Robolectric over three fixture files: today.jpg, clip.mp4
 * a minute older, and trip.jpg three days older in Pictures/Trips. start() grants permissions,
 * builds the activity and idles the main looper so the timeline loads. cell(), select() and
 * chooseAction() then act as a user would, long-pressing and tapping thumbnails and picking
 * action-mode menu items. Assertions read the RecyclerView, the shared IntentKeys lists, started
 * intents, the latest dialog and toast, and the files on disk. The static
 * TimelineFragment.actionMode is cleared in setUp because it outlives each activity.
 */
package app.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvolor.spintowin.letest.superactivity.MainActivity;
import com.alvolor.spintowin.letest.superactivity.superShowImageActivity;
import com.spinbitapps.spintowin.spintoearn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.gallery.IntentKeys;
import app.gallery.LoadingHelper;
import app.model.HiddenItem;
import testutil.MediaFixtures;

/**
 * MainActivity's Moment tab on a photo and a video taken today and a photo taken three days ago.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineFragmentTest {

    private File today;
    private File clip;
    private File older;
    /**
     * Kept so a test can pause and resume the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity host;
    /**
     * The timeline list: a date header, then that day's media, then the next header.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask background work inline, so loads finish during the looper idles instead
        // of on a worker thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaFixtures.register();
        // Static, so a selection left by an earlier test would otherwise still be active.
        TimelineFragment.actionMode = null;
        // One timestamp for both back-dates fixes the order: today.jpg newest, clip.mp4 60 s
        // older, trip.jpg 259,200,000 ms (three days) older.
        long now = System.currentTimeMillis();
        today = MediaFixtures.writeImage("DCIM/Camera", "today.jpg");
        clip = MediaFixtures.writeVideo("DCIM/Camera", "clip.mp4");
        older = MediaFixtures.writeJpeg("Pictures/Trips", "trip.jpg");
        older.setLastModified(now - 3 * 24 * 3600 * 1000L);
        // Rescans after the timestamp change so the media store row carries the new date.
        MediaFixtures.provider.scan(older);
        clip.setLastModified(now - 60 * 1000L);
        MediaFixtures.provider.scan(clip);
    }

    @After
    public void tearDown() {
        // Removes the inline executor so it does not carry into other tests.
        ShadowPausedAsyncTask.reset();
    }

    private void start() {
        // Granted before the activity is built, so MainActivity sees them from its first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = controller.get();
        idle();
        // Looked up only after idle(), once the tab has loaded.
        list = host.findViewById(R.id.rvTimeLine);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The thumbnail of the cell at an adapter position (headers count). */
    private View cell(int position) {
        // Scrolls first because a RecyclerView binds holders only for laid-out rows; other
        // positions give no holder.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivSplash);
    }

    /** Long-presses the cell, then taps the others, as a user selects. */
    private void select(int... positions) {
        // The long press starts selection and creates actionMode; the later positions are plain
        // taps that toggle.
        cell(positions[0]).performLongClick();
        idle();
        for (int i = 1; i < positions.length; i++) {
            cell(positions[i]).performClick();
            idle();
        }
    }

    private void chooseAction(int id) {
        // Fires the item on the live action mode, so select() must run first or actionMode is
        // null.
        TimelineFragment.actionMode.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static Dialog dialog() {
        // The most recent dialog, so after a nested dialog opens, this returns the nested one.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsMediaNewestFirstInSectionsByDate() throws Exception {
        // The expected 5 rows are two date headers plus three media rows.
        start();
        // Rows: header (today), photo, video, header (three days ago), photo.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList(today.getPath(), clip.getPath(), older.getPath()),
                Arrays.asList(IntentKeys.albumImages.get(0).path, IntentKeys.albumImages.get(1).path, IntentKeys.albumImages.get(2).path));
        list.scrollToPosition(3);
        idle();
        // Position 3 is the second header, whose text is the label of the first item under it,
        // trip.jpg at list index 2.
        TextView header = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.txtHeader);
        assertEquals(IntentKeys.albumImages.get(2).label, header.getText().toString());
        // Position 2 is clip.mp4, which shows the video badge.
        View videoCell = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, videoCell.findViewById(R.id.imgVideo).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.dotProgress).getVisibility());

        // A photo taken meanwhile shows when the tab comes back.
        File added = MediaFixtures.writeImage("DCIM/Camera", "added.jpg");
        // Pausing and resuming reloads the tab; added.jpg joins today's section, so no header is
        // added and there are 6 rows.
        controller.pause().resume();
        idle();
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(added.getPath(), IntentKeys.albumImages.get(0).path);

        // And on a pull to refresh, through the listener the tab gave its refresh layout.
        MediaFixtures.writeImage("DCIM/Camera", "pulled.jpg");
        SwipeRefreshLayout swipe = host.findViewById(R.id.swipeTime);
        // The listener is read by reflection from the layout's mListener field, the one the tab
        // set, and invoked as a pull would invoke it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        idle();
        // 7 rows: pulled.jpg also falls into today's section.
        assertEquals(7, list.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void tapOpensTheViewerOnThatItem() {
        start();
        // Position 4 is trip.jpg, the only item in the second section.
        cell(4).performClick();
        // Advances the clock 4 s so delayed work posted by the tap runs before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(superShowImageActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer is built from the intent the tab sent, so its start page comes from that
        // intent.
        superShowImageActivity viewer = Robolectric.buildActivity(superShowImageActivity.class, intent).setup().get();
        assertEquals(older.getPath(), superShowImageActivity.mediaItems.get(viewer.viewPager.getCurrentItem()).path);
    }

    @Test
    public void longPressStartsSelectionAndTapsToggle() {
        start();
        // A long press on a header selects nothing.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Position 0 is a header; its long press must not open action mode.
        assertNull(TimelineFragment.actionMode);

        select(1, 4);
        // The action-mode title is the selection count.
        assertEquals("2", TimelineFragment.actionMode.getTitle().toString());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.llSelected).getVisibility());
        // Tapping a selected cell deselects it.
        cell(1).performClick();
        idle();
        assertEquals("1", TimelineFragment.actionMode.getTitle().toString());
        cell(4).performClick();
        // Deselecting the last item ends action mode and clears the static field.
        assertNull(TimelineFragment.actionMode);
    }

    @Test
    public void addToAlbumCopiesIntoAChosenFolder() {
        start();
        select(1);
        chooseAction(R.id.menu_Addto);
        GridView folders = dialog().findViewById(R.id.lvFolder);
        int trips = -1;
        for (int i = 0; i < IntentKeys.folders.size(); i++) {
            // Picks the folder whose path lies directly in trip.jpg's folder; trips stays -1 if
            // none matches.
            if (new File(IntentKeys.folders.get(i).path).getParent().equals(older.getParent())) {
                trips = i;
            }
        }
        // The view is null; the position and the id are both the found index.
        folders.performItemClick(null, trips, trips);
        dialog().findViewById(R.id.tvCopy).performClick();
        idle();
        // The copy keeps its file name in the Trips folder.
        File copy = new File(older.getParentFile(), "today.jpg");
        assertTrue(copy.exists());
        assertTrue(today.exists());
        // Three originals plus the copy.
        assertEquals(4, IntentKeys.albumImages.size());
    }

    @Test
    public void addToAlbumMovesIntoANewAlbum() {
        start();
        select(4);
        chooseAction(R.id.menu_Addto);
        // dialog() now returns this create-album dialog.
        dialog().findViewById(R.id.tvCreateNew).performClick();
        Dialog create = dialog();
        // Confirming with an empty name is rejected with an error on the field.
        create.findViewById(R.id.txtDialogConfirm).performClick();
        assertEquals("Album name can not be empty!", ((EditText) create.findViewById(R.id.txtNewAlbum)).getError().toString());
        ((EditText) create.findViewById(R.id.txtNewAlbum)).setText("Holiday");
        create.findViewById(R.id.txtDialogConfirm).performClick();
        // The latest dialog offers tvMove, which moves rather than copies.
        dialog().findViewById(R.id.tvMove).performClick();
        idle();
        assertFalse(older.exists());
        // The new album folder is created under galleryPath.
        File moved = new File(new File(IntentKeys.galleryPath, "Holiday"), "trip.jpg");
        assertTrue(moved.exists());
        assertEquals("Move successful", ShadowToast.getTextOfLatestToast());
        // Still 3 items; the moved one is listed under its new path.
        assertEquals(3, IntentKeys.albumImages.size());
        assertTrue(IntentKeys.albumImages.stream().anyMatch(item -> item.path.equals(moved.getPath())));
    }

    @Test
    public void shareSendsTheSelectedFiles() throws Exception {
        start();
        select(1, 4);
        chooseAction(R.id.menu_share);
        // Sharing starts a chooser, and the actual send intent is wrapped in its EXTRA_INTENT.
        Intent chooser = shadowOf(host).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // Content URIs, not file paths, in selection order: today.jpg, then trip.jpg.
        assertEquals("content", uris.get(0).getScheme());
        assertTrue(uris.get(0).toString().endsWith("today.jpg"));
        assertTrue(uris.get(1).toString().endsWith("trip.jpg"));
        // Each URI must resolve to its own file's content.
        MediaFixtures.assertServesFile(uris.get(0), today);
        MediaFixtures.assertServesFile(uris.get(1), older);
    }

    @Test
    public void hideMovesTheFileIntoTheVault() {
        start();
        select(1);
        // Hide asks for no confirmation, so the checks follow at once.
        chooseAction(R.id.menu_private);
        assertFalse(today.exists());
        ArrayList<HiddenItem> hidden = new LoadingHelper(host).getHiddenItems();
        assertEquals(1, hidden.size());
        assertEquals(today.getPath(), hidden.get(0).originalPath);
        // The vault copy sits in the same folder under a 30-character name, while originalPath
        // keeps the old path.
        File privateCopy = new File(hidden.get(0).path);
        assertTrue(privateCopy.exists());
        assertEquals(today.getParent(), privateCopy.getParent());
        assertEquals(30, privateCopy.getName().length());
        assertEquals("Added to private", ShadowToast.getTextOfLatestToast());
        // Two left: clip.mp4 and trip.jpg.
        assertEquals(2, IntentKeys.albumImages.size());
    }

    @Test
    public void deleteAsksThenDeletes() {
        start();
        // Selects today.jpg and clip.mp4, the two rows of today's section.
        select(1, 2);
        chooseAction(R.id.menu_delete);
        Dialog confirm = dialog();
        // The warning text carries the number of selected files.
        assertEquals("Are you sure to delete 2 files?", ((TextView) confirm.findViewById(R.id.txtWarning)).getText().toString());
        confirm.findViewById(R.id.txtDialogConfirm).performClick();
        idle();
        assertFalse(today.exists());
        assertFalse(clip.exists());
        assertTrue(older.exists());
        assertEquals("Delete successful", ShadowToast.getTextOfLatestToast());
        // Only trip.jpg remains, and the Folder tab's grid is checked next for the one folder
        // left.
        assertEquals(1, IntentKeys.albumImages.size());
        // The Folder tab shows what is left.
        assertEquals(1, ((GridView) host.findViewById(R.id.gvFolder)).getAdapter().getCount());
    }

    @Test
    public void topBarHidesOnScroll() throws Exception {
        // Thirty more photos make the list taller than the screen so it can scroll.
        for (int i = 0; i < 30; i++) {
            MediaFixtures.writeImage("DCIM/Camera", "photo" + i + ".jpg");
        }
        start();
        View top = host.findViewById(R.id.llTop);
        assertEquals(View.VISIBLE, top.getVisibility());
        // Two downward scrolls of 100 px must hide llTop.
        list.scrollBy(0, 100);
        list.scrollBy(0, 100);
        assertEquals(View.GONE, top.getVisibility());
    }
}
