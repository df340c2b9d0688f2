/*
 * Tests the full-screen media viewer on two JPEGs written in setUp, 40×30 and 20×50, which media
 * refresh files into one bucket. openAlbum fills the static lists the viewer reads and starts it
 * with the bucket and the photo's position in that bucket's list, as an album grid tap would. Menu
 * clicks and view taps are followed by four seconds of looper time, so delayed posts run. Checks
 * cover page changes, favourites, bar toggling, editing, delete, hide, rotate and save, share,
 * set-as, details, rename, print and slideshow, by reading the static mediaItems list, views,
 * files, dialogs, toasts and started intents. PrintManager is shadowed so print only records the
 * job name.
 */
package com.alvolor.spintowin.letest.superactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;


import com.alvolor.spintowin.letest.crop.CropActivity;
import com.alvolor.spintowin.letest.crop.CropActivityTest;
import com.spinbitapps.spintowin.spintoearn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.gallery.FileUtils;
import app.gallery.IntentKeys;
import app.gallery.LoadingHelper;
import app.gallery.PhotoGalleryData;
import app.model.HiddenItem;
import app.model.MediaItem;
import app.timeline.FolderFragment;
import testutil.MediaFixtures;

/**
 * The viewer opened the way the album screen and the Moment tab open it, on photos written to the
 * emulated external storage and indexed by the media store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = superShowImageActivityTest.ShadowPrintManager.class)
public class superShowImageActivityTest {

    /**
     * The application context, used for media refresh, intents and favourite and hidden-item
     * lookups.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private File wide, tall;

    @Implements(PrintManager.class)
    public static class ShadowPrintManager {
        /**
         * Static, so it holds the last name passed to print by any test.
         */
        static String lastJobName;

        @Implementation
        protected Object print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            // Records the job name and returns null, so no print job is run.
            lastJobName = printJobName;
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaFixtures.register();
        // The viewer is given a fresh FolderFragment in its static slot before each test.
        FolderFragment.instance = new FolderFragment();
        // Cleared before each test, since save checks that it ends false.
        PhotoGalleryData.isLoading = false;
        wide = CropActivityTest.writePhoto("wide.jpg", 40, 30);
        tall = CropActivityTest.writePhoto("tall.jpg", 20, 50);
    }

    /** Fills the album list and starts the viewer as superAlbumItemActivity does on a grid tap. */
    private superShowImageActivity openAlbum(File photo) {
        // Refresh fills IntentKeys.hiddenImages with every indexed item; the photo's bucket is
        // found there, and all items of that bucket are copied into favoriteImages, the list whose
        // index goes in the intent. If the photo is not found, bucketId stays null, no item
        // matches, the list is empty and the index is -1.
        FileUtils.refreshMedia(context);
        String bucketId = null;
        for (MediaItem item : IntentKeys.hiddenImages) {
            if (item.path.equals(photo.getAbsolutePath())) bucketId = item.bucketId;
        }
        IntentKeys.favoriteImages.clear();
        for (MediaItem item : IntentKeys.hiddenImages) {
            if (item.bucketId.equals(bucketId)) IntentKeys.favoriteImages.add(item);
        }
        Intent intent = new Intent(context, superShowImageActivity.class);
        intent.putExtra("image_type", "album");
        intent.putExtra("bucket_id", bucketId);
        intent.putExtra(IntentKeys.positionKey, indexOf(IntentKeys.favoriteImages, photo));
        return Robolectric.buildActivity(superShowImageActivity.class, intent).setup().get();
    }

    /**
     * Linear search by absolute path; -1 when the file is not in the list.
     */
    static int indexOf(ArrayList<MediaItem> items, File file) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).path.equals(file.getAbsolutePath())) return i;
        }
        return -1;
    }

    private static void idle() {
        // Four seconds of looper time, enough for the viewer's delayed posts in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private static Intent nextStarted(superShowImageActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void clickMenu(superShowImageActivity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    @Test
    public void swipeMovesToTheNextItem() {
        superShowImageActivity activity = openAlbum(wide);
        // With two items, 1 - i moves from index 0 to 1 or from 1 to 0, so the other photo is
        // shown whichever page opened first.
        int next = 1 - indexOf(superShowImageActivity.mediaItems, wide);
        activity.viewPager.setCurrentItem(next);
        idle();
        // The title counts pages from one: index 1 gives "2 of 2".
        assertEquals((next + 1) + " of 2", activity.titleView.getText().toString());
        assertEquals(tall.getAbsolutePath(), activity.currentFile.getAbsolutePath());
    }

    @Test
    public void favouriteTurnsOnAndOffWithOneHeartShowing() {
        superShowImageActivity activity = openAlbum(wide);
        int id = superShowImageActivity.mediaItems.get(activity.viewPager.getCurrentItem()).id;
        // Tapping the empty heart stores the item as favourite and shows the full heart; tapping
        // the full heart undoes both.
        activity.unfavIcon.performClick();
        assertTrue(new LoadingHelper(context).isFavorite(id));
        assertEquals(View.VISIBLE, activity.favIcon.getVisibility());
        activity.favIcon.performClick();
        assertFalse(new LoadingHelper(context).isFavorite(id));
        assertEquals(View.GONE, activity.favIcon.getVisibility());
        assertEquals(View.VISIBLE, activity.unfavIcon.getVisibility());
    }

    @Test
    public void tapOnThePictureHidesAndShowsTheBars() {
        superShowImageActivity activity = openAlbum(wide);
        // Pages are tagged with their position, which is how the current page's picture view is
        // found.
        View picture = activity.viewPager.findViewWithTag(activity.viewPager.getCurrentItem()).findViewById(R.id.image);
        picture.performClick();
        idle();
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llOperation).getVisibility());
        picture.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals(View.VISIBLE, activity.editButton.getVisibility());
    }

    @Test
    public void videoOfTheMomentListPlaysInThePlayer() throws Exception {
        File video = MediaFixtures.writeVideo("DCIM/Trip", "party.mp4");
        FileUtils.refreshMedia(context);
        // The moment view reads albumImages, filled here with every indexed item, the new video
        // included.
        IntentKeys.albumImages.clear();
        IntentKeys.albumImages.addAll(IntentKeys.allMedia);
        Intent intent = new Intent(context, superShowImageActivity.class);
        intent.putExtra(IntentKeys.positionKey, indexOf(IntentKeys.albumImages, video));
        intent.putExtra("image_type", "moment");
        superShowImageActivity activity = Robolectric.buildActivity(superShowImageActivity.class, intent).setup().get();

        // The play overlay on the video page starts the player with the file path.
        activity.viewPager.findViewWithTag(activity.viewPager.getCurrentItem()).findViewById(R.id.ivVideo).performClick();
        Intent play = nextStarted(activity);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        assertEquals(video.getAbsolutePath(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void bottomEditOpensTheCropScreenOnTheItem() {
        superShowImageActivity activity = openAlbum(tall);
        // The bottom edit button starts the crop screen with the shown file's path.
        activity.findViewById(R.id.llEdit).performClick();
        idle();
        Intent crop = nextStarted(activity);
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(tall.getAbsolutePath(), crop.getStringExtra(IntentKeys.imgPathKey));
    }

    @Test
    public void deleteAfterConfirmRemovesTheFileAndThePage() {
        superShowImageActivity activity = openAlbum(tall);
        // Delete asks first; the item goes only after the dialog's confirm.
        clickMenu(activity, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogConfirm).performClick();
        idle();
        assertFalse(tall.exists());
        // Page and list both shrink to one, and the remaining page becomes current.
        assertEquals(1, superShowImageActivity.mediaItems.size());
        assertEquals(1, activity.adapter.getCount());
        assertEquals("Delete successful", ShadowToast.getTextOfLatestToast());
        // The page that moved into place is the one shared.
        clickMenu(activity, R.id.menu_share);
        Intent send = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("wide.jpg", send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).getLastPathSegment());
    }

    @Test
    public void deletingTheLastImageClosesTheScreenOnceTheDeleteHasRun() {
        // as on the phone, the delete runs after the confirm handler has returned
        ArrayList<Runnable> queued = new ArrayList<>();
        // Tasks are held in a list instead of running inline, so the delete runs only after the
        // confirm click handler has returned.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        superShowImageActivity activity = openAlbum(tall);
        // Two passes: the first deletes the tall photo, the second the wide one that moved into
        // place; the screen must close once the list is empty.
        for (int i = 0; i < 2; i++) {
            clickMenu(activity, R.id.delete);
            ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogConfirm).performClick();
            while (!queued.isEmpty()) queued.remove(0).run();
            idle();
        }
        assertEquals(0, superShowImageActivity.mediaItems.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hideOfAFileThatIsGoneClosesTheProgressDialog() {
        superShowImageActivity activity = openAlbum(wide);
        // The file is deleted behind the viewer's back, so the hide has nothing to move.
        assertTrue(wide.delete());
        activity.findViewById(R.id.llPrivate).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failed hide leaves both items in the list.
        assertEquals(2, superShowImageActivity.mediaItems.size());
    }

    @Test
    public void saveThatCannotBeWrittenSaysSoAndKeepsTheEdit() {
        superShowImageActivity activity = openAlbum(wide);
        int page = activity.viewPager.getCurrentItem();
        // The rotation is made first, so the blocking folder can be created at the name the
        // rotated copy would use.
        clickMenu(activity, R.id.clock90);
        // a folder already holds the name the copy would take
        assertTrue(new File(wide.getParent(), "rotated90_wide.jpg").mkdir());
        clickMenu(activity, R.id.save);
        assertEquals("File not Saved. Try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The first menu item still shows, so the unsaved rotation stays on offer.
        assertTrue(activity.optionsMenu.getItem(0).isVisible());
        assertEquals(page, activity.viewPager.getCurrentItem());
        assertFalse(PhotoGalleryData.isLoading);
    }

    @Test
    public void hideMovesTheFileToARandomNameAndARowOfTheVault() {
        superShowImageActivity activity = openAlbum(wide);
        activity.findViewById(R.id.llPrivate).performClick();
        idle();
        assertFalse(wide.exists());
        ArrayList<HiddenItem> hidden = new LoadingHelper(context).getHiddenItems();
        assertEquals(wide.getAbsolutePath(), hidden.get(0).originalPath);
        File hiddenFile = new File(hidden.get(0).path);
        assertTrue(hiddenFile.exists());
        assertEquals(wide.getParent(), hiddenFile.getParent());
        // The hidden copy sits in the same folder under a 30-character name of capitals and
        // digits.
        assertTrue(hiddenFile.getName().matches("[A-Z0-9]{30}"));
        assertEquals(1, superShowImageActivity.mediaItems.size());
    }

    @Test
    public void rotateAfterASwipeSavesTheNewPageTurned() {
        superShowImageActivity activity = openAlbum(wide);
        clickMenu(activity, R.id.clock90);
        // The rotation made on the wide photo is left behind by the page change; only the tall
        // page's rotation is saved.
        activity.viewPager.setCurrentItem(indexOf(superShowImageActivity.mediaItems, tall));
        idle();
        clickMenu(activity, R.id.clock90);
        clickMenu(activity, R.id.save);

        File saved = new File(tall.getParent(), "rotated90_tall.jpg");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getAbsolutePath(), options);
        // The 20×50 source turned 90 degrees is 50 wide and 20 high.
        assertEquals(50, options.outWidth);
        assertEquals(20, options.outHeight);
        // The current page now points at the new copy, and both originals stay on disk.
        assertEquals(saved.getAbsolutePath(), superShowImageActivity.mediaItems.get(activity.viewPager.getCurrentItem()).path);
        assertTrue(wide.exists() && tall.exists());
        // After a save, back reloads the shared lists before the screen closes.
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
        // Three items after the reload: the two originals and the rotated copy.
        assertEquals(3, IntentKeys.hiddenImages.size());
    }

    @Test
    public void shareSendsAContentUriOfTheFile() throws Exception {
        superShowImageActivity activity = openAlbum(wide);
        clickMenu(activity, R.id.menu_share);
        Intent send = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("content", uri.getScheme());
        // The URI's authority is the app's package name plus ".provider"; assertServesFile checks
        // it serves the file.
        assertEquals(context.getPackageName() + ".provider", uri.getAuthority());
        MediaFixtures.assertServesFile(uri, wide);
    }

    @Test
    public void setAsOffersTheImageToAttach() {
        superShowImageActivity activity = openAlbum(wide);
        clickMenu(activity, R.id.menu_setas);
        Intent attach = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals("content", attach.getData().getScheme());
    }

    @Test
    public void detailsShowWidthAndHeightInTheirRows() {
        superShowImageActivity activity = openAlbum(wide);
        clickMenu(activity, R.id.menu_detail);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("wide.jpg", ((TextView) dialog.findViewById(R.id.tvTitleFinal)).getText().toString());
        // The details dialog shows 40 and 30, the wide photo's size.
        assertEquals("40", ((TextView) dialog.findViewById(R.id.tvWidthAns)).getText().toString());
        assertEquals("30", ((TextView) dialog.findViewById(R.id.tvHeightAns)).getText().toString());
    }

    @Test
    public void renameKeepsTheExtension() {
        superShowImageActivity activity = openAlbum(wide);
        clickMenu(activity, R.id.menu_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtRename)).setText("sunset");
        dialog.findViewById(R.id.txtDialogConfirm).performClick();
        File renamed = new File(wide.getParent(), "sunset.jpg");
        assertTrue(renamed.exists());
        assertFalse(wide.exists());
        assertEquals(renamed.getAbsolutePath(), superShowImageActivity.mediaItems.get(activity.viewPager.getCurrentItem()).path);
    }

    @Test
    public void printSendsAJobNamedAfterTheFile() {
        superShowImageActivity activity = openAlbum(wide);
        clickMenu(activity, R.id.menu_print);
        // The job is named after the file without its extension.
        assertEquals("wide", ShadowPrintManager.lastJobName);
    }

    @Test
    public void slideshowShowsTheListInTurnAtTheSetDelay() {
        superShowImageActivity activity = openAlbum(wide);
        // The delay is stored as the text "3" and used as seconds.
        app.gallery.SortPrefs.setValue(context, "SlideTimeDelay", "3");
        activity.viewPager.setCurrentItem(0);
        idle();
        clickMenu(activity, R.id.menu_slide);
        Intent slides = nextStarted(activity);
        assertEquals(0, slides.getIntExtra(IntentKeys.positionKey, -1));
        superSlideShowActivity show = Robolectric.buildActivity(superSlideShowActivity.class, slides).setup().get();
        // At 2.9 seconds the show is still on the first item; 0.2 seconds more passes the 3-second
        // delay and it moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, show.position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, show.position);
        // One more delay after the second and last item ends the slideshow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(show.isFinishing());
    }
}
