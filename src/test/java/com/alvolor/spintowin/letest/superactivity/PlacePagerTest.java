/*
 * Tests of the two pagers over one place's photos, built on PlacesTest's static helpers: photos,
 * openPlaces, load, grid, confirmDelete and the background queue. openGrid rewrites p1 as a 40x20
 * JPEG, opens the places screen and answers every lookup with "Paris". show() opens the place's
 * grid and taps its first tile to build superPlaceShowActivity. viewPager() runs show() and
 * finishes that screen, then builds ViewPagerActivity at position 0 over the list show() loaded.
 * Both store the open screen in activity and the first photo in first, which menu, pages, moved
 * and chooseFolder then use. Work that AsyncTask queues runs only when load drains the queue, so
 * each test chooses when it runs.
 */
package com.alvolor.spintowin.letest.superactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alvolor.spintowin.letest.crop.CropActivity;
import com.spinbitapps.spintowin.spintoearn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alvolor.spintowin.letest.superactivity.PlacesTest.*;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.filepicker.FileChooserDialog;
import app.gallery.LoadingHelper;
import app.gallery.MediaDatabase;
import testutil.MediaFixtures;

/**
 * The two pagers of a place's photos: superPlaceShowActivity (opened from the place's grid) and
 * ViewPagerActivity (opened with the same "position" on the same list).
 */
@RunWith(RobolectricTestRunner.class)
public class PlacePagerTest {
    /**
     * The application context, used for intents and for opening MediaDatabase.
     */
    Context context = RuntimeEnvironment.getApplication();
    /**
     * Whichever pager was opened last; the helpers below act on it.
     */
    Activity activity;
    /**
     * The photo at index 0 of the place's list, set each time show() runs.
     */
    File first;

    @Before
    public void openGrid() throws Exception {
        // photos() resets the shared state and writes p1 and p2; index 0 is p1.
        File paris1 = PlacesTest.photos()[0];
        // a wide photo shows which way a turn went
        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Overwriting p1 at quality 90 with the 40x20 bitmap makes turns and flips show in the
        // saved copy's width and height.
        try (FileOutputStream out = new FileOutputStream(paris1)) {
            wide.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        openPlaces();
        // Every lookup answers "Paris", so both photos end up in one place.
        load("Paris");
    }

    superPlaceShowActivity show() {
        superPlaceItemActivity item = Robolectric.buildActivity(superPlaceItemActivity.class,
                new Intent(context, superPlaceItemActivity.class).putExtra("dCity", "Paris")).setup().get();
        // grid() lays the RecyclerView out first, so child 0 exists to be tapped.
        grid(item).getChildAt(0).performClick();
        // visible() attaches the screen's views, which the tests then find by tag and click.
        activity = Robolectric.buildActivity(superPlaceShowActivity.class, shadowOf(item).getNextStartedActivity()).setup().visible().get();
        // Runs main-thread posts due within one second, so the first page is in place before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Read after the show screen opens, from the static list the grid filled.
        first = new File(superPlaceItemActivity.galleryItems.get(0).path);
        return (superPlaceShowActivity) activity;
    }

    ViewPagerActivity viewPager() {
        // show() loads the list and sets first; it is finished so that activity refers only to the
        // new pager.
        show().finish();
        activity = Robolectric.buildActivity(ViewPagerActivity.class,
                new Intent(context, ViewPagerActivity.class).putExtra("position", 0)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (ViewPagerActivity) activity;
    }

    void menu(int id) {
        // clickMenuItem sends the item to the screen's menu handling; idle then runs what that
        // posts.
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void chooseFolder(String name) {
        // The latest dialog has to be the folder chooser the menu item just opened, or this cast
        // fails.
        FileChooserDialog chooser = (FileChooserDialog) ShadowDialog.getLatestDialog();
        chooser.fileBrowser.setCurrentDir(MediaFixtures.folder(name));
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains the queued copy or move with no city for lookups, then idles.
        load(null);
    }

    int pages() {
        // Counted from the adapter rather than from child views, so the count follows the list
        // even before a new layout.
        return ((ViewPager) activity.findViewById(R.id.vpImages)).getAdapter().getCount();
    }

    File moved(String folder) {
        // Where first would be after moving into folder under external storage with its name
        // unchanged; the vault test uses it for ".gaVault" too.
        return new File(Environment.getExternalStorageDirectory(), folder + "/" + first.getName());
    }

    @Test
    public void showOpensOnTheTappedPhotoAndATapTogglesTheBars() {
        superPlaceShowActivity show = show();
        assertEquals(2, show.images.size());
        // The pager opens on the tapped tile, index 0, whose path is first's.
        assertEquals(first.getPath(), show.images.get(show.viewPager.getCurrentItem()).path);
        assertEquals(android.view.View.GONE, show.optionsLayout.getVisibility());
        // Pages are tagged with their position, so tag 0 finds the first page and its image.
        show.viewPager.findViewWithTag(0).findViewById(R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(android.view.View.VISIBLE, show.optionsLayout.getVisibility());
    }

    @Test
    public void viewPagerOpensOnThePositionAndATapTogglesTheBars() {
        ViewPagerActivity pager = viewPager();
        assertEquals(2, pages());
        // The action bar title is the current photo's file name, and it follows the page when the
        // pager moves to index 1.
        assertEquals(first.getName(), pager.getSupportActionBar().getTitle());
        pager.viewPager.setCurrentItem(1);
        assertEquals(superPlaceItemActivity.cachedItems.get(1).name, pager.getSupportActionBar().getTitle());
        pager.viewPager.findViewWithTag(1).findViewById(R.id.ivImage).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(android.view.View.VISIBLE, pager.optionsLayout.getVisibility());
    }

    @Test
    public void hideMovesThePhotoOutOfTheGalleryIntoTheHiddenList() {
        // Each pass reopens a pager and hides whatever photo is first at that point, so the two
        // passes hide both photos, which the count of 2 hidden items at the end shows.
        for (boolean pager : new boolean[]{false, true}) {
            if (pager) {
                viewPager();
            } else {
                show();
            }
            int before = pages();
            // The page view is kept from before the hide, so its null parent afterwards shows it
            // was taken out of the pager.
            android.view.View page = activity.findViewById(R.id.vpImages).findViewWithTag(0);
            activity.findViewById(R.id.ivPrivate).performClick();
            // The hide is queued background work and only happens once load drains it.
            load(null);
            assertFalse(first.exists());
            assertEquals(before - 1, pages());
            assertNull(page.getParent());
            // The hidden photo's MediaDatabase row goes as well.
            assertEquals(0, new MediaDatabase(context).queryByPath(first.getPath()).getCount());
        }
        assertEquals(2, new LoadingHelper(context).getHiddenItems().size());
    }

    @Test
    public void viewPagerHideOnAWorkerThreadLeavesThePagesToTheMainThreadAndClosesAfterTheLast() throws Exception {
        ViewPagerActivity pager = viewPager();
        pager.findViewById(R.id.ivPrivate).performClick();
        // the move runs on a worker thread, as AsyncTask runs it on the phone
        Thread worker = new Thread(PlacesTest.background.remove(0));
        worker.start();
        worker.join();
        // the pager lays out again before the task's result reaches the main thread
        pager.viewPager.measure(0, 0);
        load(null);
        assertFalse(first.exists());
        assertEquals(1, pages());
        // Hiding the only page left makes the pager finish.
        pager.findViewById(R.id.ivPrivate).performClick();
        load(null);
        assertTrue(pager.isFinishing());
    }

    /** A turned copy whose name a folder already holds is reported and added nowhere; Save stays. */
    void saveThatCannotBeWrittenAddsNoPage() {
        // The turn gives the saved copy the name p1_rotated90.jpg, and the directory created under
        // that name next to the photo leaves nowhere to write it.
        menu(R.id.clock90);
        assertTrue(new File(first.getParent(), "p1_rotated90.jpg").mkdir());
        menu(R.id.save);
        // The page count stays at 2 after the failed save, and Save stays visible so the change is
        // not lost.
        assertEquals(2, pages());
        assertEquals("Can't save", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.save).isVisible());
    }

    @Test
    public void viewPagerSaveThatCannotBeWrittenAddsNoPage() {
        viewPager();
        saveThatCannotBeWrittenAddsNoPage();
    }

    @Test
    public void editOpensTheCropScreenOrTheEditorWithThePhoto() {
        show().findViewById(R.id.ivEdit).performClick();
        // The crop screen starts only after the main looper has run up to five seconds of posts;
        // the pager's edit below is read right after its click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(first.getPath(), crop.getStringExtra(app.gallery.IntentKeys.imgPathKey));
        viewPager().findViewById(R.id.ivEdit).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(superEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(first.getPath(), editor.getStringExtra(app.gallery.IntentKeys.imgPathKey));
    }

    /**
     * Opens the chosen pager, deletes first from the menu or the bottom bar, and confirms through
     * the AlertDialog. Afterwards the file, its page and its row must be gone, leaving one of the
     * two Paris rows.
     */
    void delete(boolean pager, boolean fromMenu) {
        if (pager) {
            viewPager();
        } else {
            show();
        }
        android.view.View page = activity.findViewById(R.id.vpImages).findViewWithTag(0);
        if (fromMenu) {
            menu(R.id.delete);
        } else {
            activity.findViewById(R.id.ivDelete).performClick();
        }
        confirmDelete();
        assertFalse(first.exists());
        assertEquals(1, pages());
        // the deleted photo's page leaves the screen
        assertNull(page.getParent());
        assertEquals(1, new MediaDatabase(context).getByCity("Paris").size());
    }

    @Test
    public void deleteFromTheBottomBarRemovesFileRowAndPage() {
        delete(false, false);
        // The shared galleryItems list shrinks along with the pager.
        assertEquals(1, superPlaceItemActivity.galleryItems.size());
    }

    @Test
    public void deleteFromTheMenuRemovesFileRowAndPage() {
        delete(false, true);
        // with the last photo gone the pager closes
        menu(R.id.delete);
        confirmDelete();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTurnAfterAMenuDeleteTurnsThePhotoNowShown() {
        show();
        menu(R.id.clock90);
        menu(R.id.delete);
        confirmDelete();
        // After the delete, Save is hidden, so the turn made to p1 is dropped with it.
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.save).isVisible());
        menu(R.id.clock90);
        menu(R.id.save);
        // p2 is 8x8, the deleted p1 40x20
        assertEquals(8, android.graphics.BitmapFactory.decodeFile(first.getParent() + "/p2_rotated90.jpg").getWidth());
    }

    @Test
    public void viewPagerDeleteFromTheBottomBarRemovesFileRowAndPageAndClosesAfterTheLast() {
        delete(true, false);
        activity.findViewById(R.id.ivDelete).performClick();
        confirmDelete();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewPagerDeleteFromTheMenuRemovesFileRowAndPageAndClosesAfterTheLast() {
        delete(true, true);
        menu(R.id.delete);
        confirmDelete();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAndSetAsHandTheCurrentPhotoOn() throws Exception {
        // Each pass checks the bottom-bar share, the menu share and Set as on the current photo,
        // which is p1 in both passes since nothing is deleted.
        for (boolean pager : new boolean[]{false, true}) {
            if (pager) {
                viewPager();
            } else {
                show();
            }
            activity.findViewById(R.id.ivShare).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
            assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
            MediaFixtures.assertServesFile(share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0), first);
            menu(R.id.share);
            share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
            MediaFixtures.assertServesFile(share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0), first);
            menu(R.id.setAs);
            // Set as starts a chooser, and the ATTACH_DATA intent is the one it carries in
            // EXTRA_INTENT.
            Intent setAs = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        }
    }

    /**
     * Two 90-degree turns make 180, so the 40x20 photo stays 40 wide (one turn would give 20). The
     * copy is still named with the given suffix, and it joins the pager as a third page.
     */
    void turnTwiceAndSave(String suffix) {
        menu(R.id.clock90);
        menu(R.id.clock90);
        menu(R.id.save);
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(first.getParent() + "/p1" + suffix + ".jpg");
        assertEquals(40, saved.getWidth());
        assertEquals(3, pages());
    }

    @Test
    public void rotateThenSaveWritesATurnedCopyNextToThePhoto() {
        show();
        turnTwiceAndSave("_rotated90");
        // A flip followed by a move to page 1 hides Save, so a change is dropped when the page
        // changes.
        menu(R.id.flipV);
        ((superPlaceShowActivity) activity).viewPager.setCurrentItem(1);
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.save).isVisible());
        viewPager();
        ((ViewPagerActivity) activity).viewPager.setCurrentItem(1);
        ((ViewPagerActivity) activity).viewPager.setCurrentItem(0);
        menu(R.id.flipH);
        menu(R.id.save);
        // A horizontal flip keeps the 40x20 size, so the saved copy is still 20 high.
        assertEquals(20, android.graphics.BitmapFactory.decodeFile(first.getParent() + "/p1_flipedH.jpg").getHeight());
    }

    @Test
    public void aCopyThatCannotBeWrittenIsNotAddedAsSaved() {
        show();
        saveThatCannotBeWrittenAddsNoPage();
    }

    @Test
    public void aTurnedCopyOfANameWithADotKeepsItsExtension() {
        show();
        menu(R.id.rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtRename)).setText("trip.day");
        dialog.findViewById(R.id.txtDialogConfirm).performClick();
        menu(R.id.clock90);
        menu(R.id.save);
        // "trip.day" becomes the photo's new name, and the turned copy adds "_rotated90" before
        // ".jpg", keeping the dot inside the name.
        assertTrue(new File(first.getParent(), "trip.day_rotated90.jpg").exists());
    }

    @Test
    public void copyToAFolderKeepsThePlace() {
        // The first pass copies into the new folder Copies under first's name. The second copies
        // into DCIM/Camera, which already holds that name, so the copy takes "p1 (1).jpg".
        for (String folder : new String[]{"Copies", "DCIM/Camera"}) {
            if (folder.equals("Copies")) {
                show();
            } else {
                viewPager();
            }
            menu(R.id.copyTo);
            chooseFolder(folder);
            // into a folder that holds the name already, the copy takes "name (1)"
            File copy = folder.equals("Copies") ? moved(folder) : new File(MediaFixtures.folder(folder), first.getName().replace(".jpg", " (1).jpg"));
            // A copy leaves the original in place.
            assertTrue(first.exists());
            assertTrue(copy.exists());
            assertEquals(1, new MediaDatabase(context).queryByPath(copy.getPath()).getCount());
            // In the DCIM/Camera pass this path is the original's own, so its row must still be
            // there.
            assertEquals(1, new MediaDatabase(context).queryByPath(moved(folder).getPath()).getCount());
        }
    }

    @Test
    public void moveToAFolderTakesThePhotoAndItsRowAlong() {
        // Each pass reopens a pager and moves whatever photo is first then into a new folder.
        for (String folder : new String[]{"Moved", "Moved2"}) {
            if (folder.equals("Moved")) {
                show();
            } else {
                viewPager();
            }
            menu(R.id.moveTO);
            chooseFolder(folder);
            assertFalse(first.exists());
            assertTrue(moved(folder).exists());
            // The moved photo leaves this pager, so one page remains.
            assertEquals(1, pages());
            assertEquals(1, new MediaDatabase(context).queryByPath(moved(folder).getPath()).getCount());
        }
    }

    @Test
    public void renameKeepsTheExtensionAndTakesAFreeName() {
        for (boolean pager : new boolean[]{false, true}) {
            if (pager) {
                viewPager();
            } else {
                show();
            }
            menu(R.id.rename);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.txtRename)).setText("trip");
            dialog.findViewById(R.id.txtDialogConfirm).performClick();
            // In the second pass "trip.jpg" already exists from the first, so the rename takes
            // "trip (1).jpg".
            File renamed = new File(first.getParent(), pager ? "trip (1).jpg" : "trip.jpg");
            assertTrue(renamed.exists());
            android.database.Cursor row = new MediaDatabase(context).queryByPath(renamed.getPath());
            assertTrue(row.moveToFirst());
            // The row's name column follows the rename.
            assertEquals(renamed.getName(), row.getString(row.getColumnIndex("name")));
        }
    }

    @Test
    public void detailsAndCopyPathDescribeTheCurrentPhoto() {
        for (boolean pager : new boolean[]{false, true}) {
            if (pager) {
                viewPager();
            } else {
                show();
            }
            menu(R.id.info);
            Dialog info = ShadowDialog.getLatestDialog();
            assertEquals(first.getPath(), ((TextView) info.findViewById(R.id.tvPath)).getText().toString());
            assertEquals(first.getName(), ((TextView) info.findViewById(R.id.tvName)).getText().toString());
            // The info dialog shows the path and name of the current photo, and a size text that
            // contains an x.
            assertTrue(((TextView) info.findViewById(R.id.tvFiles)).getText().toString().contains("x"));
            // The path item puts the current photo's path on the clipboard as a plain-text clip.
            menu(R.id.path);
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(first.getPath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void vaultMovesThePhotoIntoTheVaultFolderAndTheVaultRestoresIt() {
        show();
        // The vault item moves the photo into ".gaVault" at once, dropping its page and its
        // MediaDatabase row.
        menu(R.id.vault);
        assertFalse(first.exists());
        assertTrue(moved(".gaVault").exists());
        assertEquals(1, pages());
        assertEquals(0, new MediaDatabase(context).queryByPath(first.getPath()).getCount());

        VaultTest vaultTest = new VaultTest();
        vaultTest.context = context;
        // VaultTest's helper opens the vault already unlocked; load then drains any work that
        // opening queued.
        superPrivateActivity vault = vaultTest.unlockedVault();
        load(null);
        assertEquals(1, vault.gridView.getAdapter().getCount());
        vault.gridView.setItemChecked(0, true);
        // Restore runs through the action mode menu on the checked item; load drains the move
        // back.
        vault.actionMode.getMenu().performIdentifierAction(R.id.menu_restore, 0);
        load(null);
        assertTrue(first.exists());
        assertFalse(moved(".gaVault").exists());
    }

    @Test
    public void aVaultMoveThatFailsKeepsThePage() {
        show();
        // another app took the photo away meanwhile
        assertTrue(first.delete());
        menu(R.id.vault);
        // A failed move keeps the page and shows "Can't move".
        assertEquals(2, pages());
        assertEquals("Can't move", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hideChangesThePagerListOnlyOnTheUiThread() throws Exception {
        superPlaceShowActivity show = show();
        // Drains whatever opening the screen queued, so the hide is the only task left in the
        // queue.
        load(null);
        show.findViewById(R.id.ivPrivate).performClick();
        Thread worker = new Thread(background.remove(0));
        worker.start();
        worker.join();
        // Once the worker ends the list still holds 2, so the removal is only handed to the main
        // thread.
        assertEquals(2, show.images.size());
        // the pager lays out once the removal has reached the main thread, before onPostExecute
        while (show.images.size() == 2) {
            // One main-thread task at a time until the list shrinks, so the layout below falls
            // between the removal and the task's completion.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        show.viewPager.measure(0, 0);
        load(null);
        assertEquals(1, pages());
        assertFalse(first.exists());
    }

    @Test
    public void homeClosesThePager() {
        show();
        // The Up item finishes either pager.
        menu(android.R.id.home);
        assertTrue(activity.isFinishing());
        viewPager();
        menu(android.R.id.home);
        assertTrue(activity.isFinishing());
        // The static adapter of the place grid is still set after the pager closes.
        assertNotNull(superPlaceItemActivity.galleryAdapter);
    }
}
