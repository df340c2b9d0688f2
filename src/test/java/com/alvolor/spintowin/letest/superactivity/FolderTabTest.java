/*
 * Drives the Folder tab and the album screen it opens, through Robolectric. setUp writes three
 * photos to Camera, one to Trips and a video to Movies, then hosts a FolderFragment in a plain
 * activity. openAlbum taps an album in the tab, builds superAlbumItemActivity from the intent that
 * tap starts, and keeps it in the album field for the test to inspect. The tests read the album
 * lists from static IntentKeys fields: filteredAlbums for the tab and favoriteImages for the open
 * album's photos. AsyncTask work runs inline unless a test swaps the executor, and idle() runs
 * whatever the main looper has queued.
 */
package com.alvolor.spintowin.letest.superactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.spinbitapps.spintowin.spintoearn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.gallery.IntentKeys;
import app.gallery.LoadingHelper;
import app.gallery.PhotoGalleryData;
import app.model.FolderSummary;
import app.model.HiddenItem;
import app.timeline.FolderFragment;
import testutil.MediaFixtures;

/**
 * The Folder tab and the album screen it opens, on photos written to two folders (and a video).
 */
@RunWith(RobolectricTestRunner.class)
public class FolderTabTest {
    /**
     * The activity hosting the tab. Tests read the album screen it starts from its shadow.
     */
    AppCompatActivity host;
    FolderFragment tab;
    /**
     * The album screen opened most recently. Each call to openAlbum replaces it.
     */
    superAlbumItemActivity album;
    /**
     * The three Camera photos, written in the order b, a, c so that their order by name differs
     * from the order they were written in.
     */
    File camera1, camera2, camera3;

    @Before
    public void setUp() throws Exception {
        // AsyncTask background work now runs on the calling thread, so each load or file operation
        // has finished when the next assertion runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // currentActionMode is static. Clearing it stops an earlier test's selection mode from
        // reaching this one.
        superAlbumItemActivity.currentActionMode = null;
        MediaFixtures.register();
        camera1 = MediaFixtures.writeImage("DCIM/Camera", "b.jpg");
        camera2 = MediaFixtures.writeImage("DCIM/Camera", "a.jpg");
        camera3 = MediaFixtures.writeImage("DCIM/Camera", "c.jpg");
        MediaFixtures.writeImage("Pictures/Trips", "d.jpg");
        // A video in Movies. The Folder tab lists two albums, Camera and Trips, so the video's
        // folder is not counted as a photo album.
        MediaFixtures.writeVideo("Movies", "e.mp4");
        tab = new FolderFragment();
        host = hostTab(tab);
    }

    /** Hosts a tab fragment in an activity, as MainActivity's pager does. */
    static AppCompatActivity hostTab(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once instead of on a later looper pass. idle() then
        // runs the loading that its creation posts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Linear search by album name. Returns -1 when no album has that name.
     */
    static int indexOf(ArrayList<? extends FolderSummary> albums, String name) {
        for (int i = 0; i < albums.size(); i++) {
            if (albums.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the named album in the copy / move dialog's folder list. */
    static void pickFolder(ArrayList<? extends FolderSummary> albums, String name) {
        // The folder list of the copy or move dialog is its latest dialog. The position is found
        // in the list passed in, so that list must be in the same order the dialog shows.
        GridView folders = ShadowDialog.getLatestDialog().findViewById(R.id.lvFolder);
        shadowOf(folders).performItemClick(indexOf(albums, name));
        idle();
    }

    ActivityController<superAlbumItemActivity> openAlbum(String name) {
        GridView grid = tab.getView().findViewById(R.id.gvFolder);
        // The tap's position comes from filteredAlbums, the list the tab's grid shows. Tapping a
        // cell starts the album screen instead of showing it here, so the intent is taken from the
        // host's shadow.
        shadowOf(grid).performItemClick(indexOf(IntentKeys.filteredAlbums, name));
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<superAlbumItemActivity> controller = Robolectric.buildActivity(superAlbumItemActivity.class, intent).setup();
        album = controller.get();
        idle();
        return controller;
    }

    /** A long press on the first cell starts the selection, then the action item is tapped. */
    void selectFirstAnd(int actionId) {
        // Checking a cell on the multi-choice grid starts selection mode, which sets the static
        // currentActionMode. The menu action can only be performed after that.
        album.gridView.setItemChecked(0, true);
        superAlbumItemActivity.currentActionMode.getMenu().performIdentifierAction(actionId, 0);
        idle();
    }

    @Test
    public void folderTabListsPhotoAlbumsWithCountsAndOpensOne() {
        GridView grid = tab.getView().findViewById(R.id.gvFolder);
        // Two albums: Camera with three photos and Trips with one.
        assertEquals(2, grid.getAdapter().getCount());
        int camera = indexOf(IntentKeys.filteredAlbums, "Camera");
        assertEquals(3, IntentKeys.filteredAlbums.get(camera).count);
        TextView count = grid.getAdapter().getView(camera, null, grid).findViewById(R.id.tvFolderCount);
        // The cell's label is built from the album's count of 3 as "3 items".
        assertEquals("3 items", count.getText().toString());

        openAlbum("Camera");
        assertEquals("Camera", ((TextView) album.findViewById(R.id.tvTooltitle)).getText().toString());
        assertEquals(3, album.gridView.getAdapter().getCount());
    }

    @Test
    public void pinchChangesColumnsAndTheCountIsKept() {
        openAlbum("Camera");
        // One pinch step takes the grid from the default 3 columns to 4. The step is saved under
        // "colum_count_image", so reopening the album shows 4 again.
        album.gridView.increaseColumns();
        idle();
        assertEquals(4, album.gridView.getNumColumns());
        assertEquals(4, album.getSharedPreferences("colum_count", 0).getInt("colum_count_image", 3));
        openAlbum("Camera");
        assertEquals(4, album.gridView.getNumColumns());
    }

    @Test
    public void pinchGuideShowsOnlyOnce() {
        openAlbum("Camera");
        // The first opening shows the pinch guide. After ShadowDialog.reset the second opening
        // shows no dialog, so the album screen remembers that the guide was seen.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotNull(guide.findViewById(R.id.image_pinch));
        ShadowDialog.reset();
        openAlbum("Camera");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tapOpensTheViewerOnThatPhoto() {
        openAlbum("Camera");
        shadowOf(album.gridView).performItemClick(1);
        // Four seconds of looper time let the album screen's delayed work before the start run, so
        // the viewer's intent has been sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(superShowImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("album", viewer.getStringExtra("image_type"));
        assertEquals(1, viewer.getIntExtra(IntentKeys.positionKey, -1));
        // The viewer gets the tapped position, 1, and the bucket id of that same photo, so it can
        // reload the album on its own.
        assertEquals(IntentKeys.favoriteImages.get(1).bucketId, viewer.getStringExtra("bucket_id"));
    }

    @Test
    public void sortByNameIsAppliedAndSaved() {
        openAlbum("Camera");
        // The menu choice re-sorts the shared favoriteImages list in place. b, a, c becomes a, b,
        // c, and name_DESC then puts c.jpg first.
        shadowOf(album).clickMenuItem(R.id.name_ASC);
        assertEquals("a.jpg", new File(IntentKeys.favoriteImages.get(0).path).getName());
        assertEquals("c.jpg", new File(IntentKeys.favoriteImages.get(2).path).getName());
        shadowOf(album).clickMenuItem(R.id.name_DESC);
        assertEquals("c.jpg", new File(IntentKeys.favoriteImages.get(0).path).getName());
    }

    @Test
    public void selectAllThenNone() {
        openAlbum("Camera");
        // menu_select with one cell checked checks all three. Performing the same action again
        // clears every check, both in the grid and in the adapter's checkedItems array.
        selectFirstAnd(R.id.menu_select);
        assertEquals(3, album.gridView.getCheckedItemCount());
        assertTrue(album.adapter.checkedItems[2]);
        superAlbumItemActivity.currentActionMode.getMenu().performIdentifierAction(R.id.menu_select, 0);
        assertEquals(0, album.gridView.getCheckedItemCount());
        assertFalse(album.adapter.checkedItems[2]);
    }

    @Test
    public void copyToAnotherAlbumKeepsTheOriginal() {
        openAlbum("Camera");
        String name = new File(IntentKeys.favoriteImages.get(0).path).getName();
        selectFirstAnd(R.id.menu_copy);
        // Copying to Trips leaves the photo in Camera under the same name as the new file in
        // Trips.
        pickFolder(IntentKeys.filteredAlbums, "Trips");
        assertEquals("Copy successful", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(MediaFixtures.folder("Pictures/Trips"), name).exists());
        assertTrue(new File(MediaFixtures.folder("DCIM/Camera"), name).exists());
    }

    @Test
    public void copyIntoTheSameAlbumKeepsThePhotosBytes() throws Exception {
        openAlbum("Camera");
        File photo = new File(IntentKeys.favoriteImages.get(0).path);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        selectFirstAnd(R.id.menu_copy);
        // Copying into the album the photo is already in targets the photo's own file. The bytes
        // read back afterwards must match those read before.
        pickFolder(IntentKeys.filteredAlbums, "Camera");
        assertArrayEquals(bytes, Files.readAllBytes(photo.toPath()));
    }

    @Test
    public void moveToANewAlbum() {
        openAlbum("Camera");
        String name = new File(IntentKeys.favoriteImages.get(0).path).getName();
        selectFirstAnd(R.id.menu_move);
        // "Create new" in the folder dialog opens a second dialog, which then becomes the latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCreateNew).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        // Confirming with an empty name sets an error on the text field and does nothing else.
        create.findViewById(R.id.txtDialogConfirm).performClick();
        assertEquals("Album name can not be empty!", ((EditText) create.findViewById(R.id.txtNewAlbum)).getError().toString());
        ((EditText) create.findViewById(R.id.txtNewAlbum)).setText("Holiday");
        create.findViewById(R.id.txtDialogConfirm).performClick();
        idle();
        assertEquals("Move successful", ShadowToast.getTextOfLatestToast());
        // A new album is created under IntentKeys.galleryPath. The moved photo appears there and
        // leaves Camera, so the open grid drops from 3 cells to 2.
        assertTrue(new File(IntentKeys.galleryPath + "/Holiday", name).exists());
        assertFalse(new File(MediaFixtures.folder("DCIM/Camera"), name).exists());
        assertEquals(2, album.gridView.getAdapter().getCount());
    }

    @Test
    public void moveIntoTheSameAlbumKeepsThePhoto() {
        openAlbum("Camera");
        String path = IntentKeys.favoriteImages.get(0).path;
        selectFirstAnd(R.id.menu_move);
        // Moving into the photo's own album must leave the file in place and the grid at three
        // cells.
        pickFolder(IntentKeys.filteredAlbums, "Camera");
        assertTrue(new File(path).exists());
        assertEquals(3, album.gridView.getAdapter().getCount());
    }

    @Test
    public void hideMovesThePhotoIntoTheVault() {
        openAlbum("Camera");
        String original = IntentKeys.favoriteImages.get(0).path;
        selectFirstAnd(R.id.menu_private);
        assertEquals("Added to private", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(original).exists());
        LoadingHelper database = new LoadingHelper(album);
        ArrayList<HiddenItem> hidden = database.getHiddenItems();
        // The helper is closed before the asserts, and the list it returned is still readable. One
        // hidden entry exists, its file has moved to a new path, and the tab's Camera count drops
        // from 3 to 2 without reopening the tab.
        database.close();
        assertEquals(1, hidden.size());
        assertTrue(new File(hidden.get(0).path).exists());
        assertEquals(2, IntentKeys.filteredAlbums.get(indexOf(IntentKeys.filteredAlbums, "Camera")).count);
    }

    @Test
    public void deleteAfterConfirmRemovesTheFileAndUpdatesTheTab() {
        openAlbum("Camera");
        String path = IntentKeys.favoriteImages.get(0).path;
        selectFirstAnd(R.id.menu_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The warning text carries the number selected, here 1.
        assertEquals("Are you sure to delete 1 files?", ((TextView) confirm.findViewById(R.id.txtWarning)).getText().toString());
        confirm.findViewById(R.id.txtDialogConfirm).performClick();
        idle();
        assertEquals("Delete successful", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(path).exists());
        assertEquals(2, album.gridView.getAdapter().getCount());
        // One confirmed delete updates both lists: the album grid shows 2 cells and the tab's
        // Camera count drops to 2.
        assertEquals(2, IntentKeys.filteredAlbums.get(indexOf(IntentKeys.filteredAlbums, "Camera")).count);
    }

    @Test
    public void deleteOnAWorkerThreadLeavesTheGridsListToTheMainThread() throws Exception {
        openAlbum("Camera");
        String path = IntentKeys.favoriteImages.get(0).path;
        java.util.List<Runnable> background = new ArrayList<>();
        // AsyncTask work is now queued in background instead of run, so the test can choose the
        // thread it runs on.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        selectFirstAnd(R.id.menu_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogConfirm).performClick();
        // the delete runs on a worker thread, as AsyncTask runs it on the phone
        Thread worker = new Thread(background.remove(0));
        worker.start();
        worker.join();
        assertFalse(new File(path).exists());
        // the list the grid reads changes only on the main thread
        assertEquals(3, IntentKeys.favoriteImages.size());
        idle();
        assertEquals(2, IntentKeys.favoriteImages.size());
        assertEquals(2, album.gridView.getAdapter().getCount());
    }

    @Test
    public void shareSendsTheSelectedPhotos() throws Exception {
        openAlbum("Camera");
        album.gridView.setItemChecked(0, true);
        // With selection mode already started by the first check, tapping cell 2 adds it. Two
        // photos are selected, cells 0 and 2.
        shadowOf(album.gridView).performItemClick(2);
        superAlbumItemActivity.currentActionMode.getMenu().performIdentifierAction(R.id.menu_share, 0);
        idle();
        Intent chooser = shadowOf(album).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the send intent in EXTRA_INTENT, and the photos' URIs travel in that
        // intent's EXTRA_STREAM. URI 1 must serve the third photo's file.
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        MediaFixtures.assertServesFile(uris.get(1), new File(IntentKeys.favoriteImages.get(2).path));
    }

    @Test
    public void backAfterACopyRebuildsTheTab() {
        openAlbum("Camera");
        selectFirstAnd(R.id.menu_copy);
        pickFolder(IntentKeys.filteredAlbums, "Trips");
        // Back after the copy finishes the album screen and rebuilds the tab. Trips goes from one
        // item to two, and the tab still shows two albums.
        album.onBackPressed();
        idle();
        assertTrue(album.isFinishing());
        assertEquals(2, IntentKeys.filteredAlbums.get(indexOf(IntentKeys.filteredAlbums, "Trips")).count);
        GridView grid = tab.getView().findViewById(R.id.gvFolder);
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void resumeAfterTheViewerSavedAPhotoShowsIt() throws Exception {
        ActivityController<superAlbumItemActivity> controller = openAlbum("Camera");
        controller.pause();
        MediaFixtures.writeImage("DCIM/Camera", "saved.jpg");
        app.gallery.FileUtils.refreshMedia(album);
        // The raised loading flag is what the resume path checks before it reloads. The album then
        // counts its 3 photos plus saved.jpg, making 4.
        PhotoGalleryData.isLoading = true;
        controller.resume();
        assertEquals(4, album.gridView.getAdapter().getCount());
    }
}
