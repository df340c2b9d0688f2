/*
 * Robolectric tests for the Videos tab and the video album screen it opens. Setup runs AsyncTask
 * work inline and writes three videos to Movies/Clips, one to DCIM/Video and one photo to
 * DCIM/Camera, then hosts the tab through FolderTabTest's helpers. openAlbum clicks a folder in
 * the tab's grid and builds superVideoItemActivity from the intent the host started.
 * selectFirstAnd checks item 0 and runs an action mode item. IntentKeys.imagesToDelete is read as
 * the album's current item list, in display order.
 */
package com.alvolor.spintowin.letest.superactivity;

import static com.alvolor.spintowin.letest.superactivity.FolderTabTest.hostTab;
import static com.alvolor.spintowin.letest.superactivity.FolderTabTest.idle;
import static com.alvolor.spintowin.letest.superactivity.FolderTabTest.indexOf;
import static com.alvolor.spintowin.letest.superactivity.FolderTabTest.pickFolder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.spinbitapps.spintowin.spintoearn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.gallery.IntentKeys;
import app.gallery.LoadingHelper;
import app.timeline.VideosFragment;
import testutil.MediaFixtures;

/**
 * The Videos tab and the video album screen it opens, on videos written to two folders (and a photo).
 */
@RunWith(RobolectricTestRunner.class)
public class VideosTabTest {
    AppCompatActivity host;
    VideosFragment tab;
    superVideoItemActivity album;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaFixtures.register();
        // The files are written as b, a, c, out of name order, so the sort tests can tell orders
        // apart.
        MediaFixtures.writeVideo("Movies/Clips", "b.mp4");
        MediaFixtures.writeVideo("Movies/Clips", "a.mp4");
        MediaFixtures.writeVideo("Movies/Clips", "c.mp4");
        MediaFixtures.writeVideo("DCIM/Video", "d.mp4");
        // The photo checks that the tab lists only folders that hold videos.
        MediaFixtures.writeImage("DCIM/Camera", "e.jpg");
        tab = new VideosFragment();
        host = hostTab(tab);
    }

    void openAlbum(String name) {
        GridView grid = tab.getView().findViewById(R.id.gvFolder);
        // indexOf finds the position by name in IntentKeys.albumList, which is taken to match the
        // grid's order.
        shadowOf(grid).performItemClick(indexOf(IntentKeys.albumList, name));
        album = Robolectric.buildActivity(superVideoItemActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
    }

    void selectFirstAnd(int actionId) {
        album.gridView.setItemChecked(0, true);
        album.actionMode.getMenu().performIdentifierAction(actionId, 0);
        idle();
    }

    String firstName() {
        return new File(IntentKeys.imagesToDelete.get(0).path).getName();
    }

    @Test
    public void videosTabListsVideoFoldersAndOpensOne() {
        GridView grid = tab.getView().findViewById(R.id.gvFolder);
        // Only Clips and Video are listed; the photo's folder is left out.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(3, IntentKeys.albumList.get(indexOf(IntentKeys.albumList, "Clips")).count);
        openAlbum("Clips");
        assertEquals("Clips", ((TextView) album.findViewById(R.id.tvTooltitle)).getText().toString());
        assertEquals(3, album.gridView.getAdapter().getCount());
    }

    @Test
    public void pinchColumnsAreKeptAndTheGuideShowsOnce() {
        openAlbum("Clips");
        // The first time an album opens, a pinch guide dialog is shown.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.image_pinch));
        album.gridView.decreaseColumns();
        // The column count is stored under "colum_count_video" in the "colum_count" preferences;
        // one pinch-in takes it from 3 to 2.
        assertEquals(2, album.getSharedPreferences("colum_count", 0).getInt("colum_count_video", 3));
        // After the reset, a null latest dialog means the second open showed no guide, and the
        // grid starts with the stored 2 columns.
        ShadowDialog.reset();
        openAlbum("Clips");
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, album.gridView.getNumColumns());
    }

    @Test
    public void anEmptiedFolderStillTakesAPinchAndASort() {
        // The tab still lists Video while its only video is deleted elsewhere and the media reloaded.
        File video = new File(MediaFixtures.folder("DCIM/Video"), "d.mp4");
        // Deleting the file and scanning it removes it from the provider, so the reload leaves
        // Video with no items.
        assertTrue(video.delete());
        MediaFixtures.provider.scan(video);
        app.gallery.FileUtils.refreshMedia(host);
        openAlbum("Video");
        // The column count goes from 3 to 4 even with no items, and the screen does not close.
        album.gridView.increaseColumns();
        // An empty grid takes the new count at its next layout.
        album.gridView.requestLayout();
        idle();
        assertFalse(album.isFinishing());
        assertEquals(4, album.gridView.getNumColumns());
        // the empty grid has no adapter to redraw; the order is still kept
        shadowOf(album).clickMenuItem(R.id.name_DESC);
        // The chosen order is stored as "Name_DESC" even though the grid has nothing to reorder.
        assertEquals("Name_DESC", app.gallery.SortPrefs.getSortOrder(album));
    }

    @Test
    public void tapPlaysTheVideo() {
        openAlbum("Clips");
        // The player gets the tapped item's path as "medium" and its index as "videoPos", here 2,
        // once the four-second wait is over.
        shadowOf(album.gridView).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent player = shadowOf(album).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(IntentKeys.imagesToDelete.get(2).path, player.getStringExtra("medium"));
        assertEquals(2, player.getIntExtra("videoPos", -1));
    }

    @Test
    public void sortBySize() throws Exception {
        // Only b.mp4 is rewritten, to 4096 bytes: a size-descending sort puts it at index 0, and
        // ascending puts it at index 2, the last of three.
        java.nio.file.Files.write(new File(MediaFixtures.folder("Movies/Clips"), "b.mp4").toPath(), new byte[4096]);
        openAlbum("Clips");
        shadowOf(album).clickMenuItem(R.id.size_DESC);
        assertEquals("b.mp4", firstName());
        shadowOf(album).clickMenuItem(R.id.size_ASC);
        assertEquals("b.mp4", new File(IntentKeys.imagesToDelete.get(2).path).getName());
    }

    @Test
    public void selectAllThenNone() {
        openAlbum("Clips");
        // Select-all checks all three items; pressing the same item again clears them all.
        selectFirstAnd(R.id.menu_select);
        assertEquals(3, album.gridView.getCheckedItemCount());
        album.actionMode.getMenu().performIdentifierAction(R.id.menu_select, 0);
        assertEquals(0, album.gridView.getCheckedItemCount());
    }

    @Test
    public void copyAndMoveToAlbums() {
        openAlbum("Clips");
        String copied = firstName();
        selectFirstAnd(R.id.menu_copy);
        // The copy keeps the file name inside the chosen Video folder.
        pickFolder(IntentKeys.albumList, "Video");
        assertEquals("Copy successful", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(MediaFixtures.folder("DCIM/Video"), copied).exists());

        String moved = firstName();
        // Moving to a newly created album "Trip" puts the file under IntentKeys.galleryPath,
        // removes it from Clips, and shrinks the grid from 3 to 2.
        selectFirstAnd(R.id.menu_move);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCreateNew).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.txtNewAlbum)).setText("Trip");
        create.findViewById(R.id.txtDialogConfirm).performClick();
        idle();
        assertEquals("Move successful", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(IntentKeys.galleryPath + "/Trip", moved).exists());
        assertFalse(new File(MediaFixtures.folder("Movies/Clips"), moved).exists());
        assertEquals(2, album.gridView.getAdapter().getCount());
    }

    @Test
    public void hideMovesTheVideoIntoTheVault() {
        openAlbum("Clips");
        String original = IntentKeys.imagesToDelete.get(0).path;
        // Hiding removes the original, adds one hide row and lowers the Clips count from 3 to 2.
        selectFirstAnd(R.id.menu_private);
        assertEquals("Added to private", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(original).exists());
        LoadingHelper database = new LoadingHelper(album);
        assertEquals(1, database.getHiddenItems().size());
        database.close();
        assertEquals(2, IntentKeys.albumList.get(indexOf(IntentKeys.albumList, "Clips")).count);
    }

    @Test
    public void deleteEveryVideoLeavesTheAlbum() {
        openAlbum("Video");
        // Video holds one video, so the warning counts 1 file; once it is deleted the album screen
        // finishes and the tab lists only one folder.
        String path = IntentKeys.imagesToDelete.get(0).path;
        selectFirstAnd(R.id.menu_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to delete 1 files?", ((TextView) confirm.findViewById(R.id.txtWarning)).getText().toString());
        confirm.findViewById(R.id.txtDialogConfirm).performClick();
        idle();
        assertEquals("Delete successful", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(path).exists());
        assertTrue(album.isFinishing());
        assertEquals(1, ((GridView) tab.getView().findViewById(R.id.gvFolder)).getAdapter().getCount());
    }

    @Test
    public void shareSendsTheSelectedVideos() {
        openAlbum("Clips");
        album.gridView.setItemChecked(0, true);
        // A tap while the action mode is active adds item 1 to the selection, so two streams are
        // shared.
        shadowOf(album.gridView).performItemClick(1);
        album.actionMode.getMenu().performIdentifierAction(R.id.menu_share, 0);
        idle();
        Intent send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void backAfterACopyRebuildsTheTab() {
        openAlbum("Clips");
        selectFirstAnd(R.id.menu_copy);
        pickFolder(IntentKeys.albumList, "Video");
        // Pressing back after a copy reloads the tab, so Video's count rises from 1 to 2.
        album.onBackPressed();
        idle();
        assertTrue(album.isFinishing());
        assertEquals(2, IntentKeys.albumList.get(indexOf(IntentKeys.albumList, "Video")).count);
    }
}
