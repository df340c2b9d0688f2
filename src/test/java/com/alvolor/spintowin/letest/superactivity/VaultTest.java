/*
 * Robolectric tests for the private vault: PIN setup, unlocking (including the security-question
 * path), restoring and deleting from the grid, the private viewer's actions, and changing the PIN
 * and question. setUp registers the media fixtures, makes AsyncTask work run inline on the calling
 * thread (tearDown undoes this), and seeds the settings. type presses keypad buttons by digit,
 * storePin writes a known PIN, question and answer, hide moves a fresh fixture file into the vault
 * through the public viewer, and unlockedVault opens the vault and unlocks it. Several assertions
 * read the shared static lists in IntentKeys and the hide rows from LoadingHelper, which the code
 * under test updates.
 */
package com.alvolor.spintowin.letest.superactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvolor.spintowin.letest.superactivity.superpinlock.superChangePassActivity;
import com.alvolor.spintowin.letest.superactivity.superpinlock.superChangeQuestionActivity;
import com.alvolor.spintowin.letest.superactivity.superpinlock.superSetLockSuperPinActivity;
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

import app.gallery.FileUtils;
import app.gallery.IntentKeys;
import app.gallery.LoadingHelper;
import app.gallery.SortPrefs;
import app.model.HiddenItem;
import app.model.MediaItem;
import testutil.MediaFixtures;

/**
 * The private vault from its entries: PIN setup, unlock (wrong PIN, security question), the grid,
 * restore / delete, the vault viewer's jobs, and the two PIN changes from Settings.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    /**
     * Indexed by digit, so KEYS[d] is the keypad button for d.
     */
    static final int[] KEYS = {R.id.pin0, R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4,
            R.id.pin5, R.id.pin6, R.id.pin7, R.id.pin8, R.id.pin9};
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        MediaFixtures.register();
        // With this executor AsyncTask bodies run as soon as they are submitted; their results
        // still reach the UI only through the main looper, which idle() drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // What MainActivity's lock icon writes before the PIN setup opens.
        SortPrefs.setValue(context, "SlideTimeDelay", "2");
        SortPrefs.setValue(context, "GridColumn", "3");
        SortPrefs.setValue(context, "Vibrate", "0");
    }

    @After
    public void tearDown() {
        // Clears the executor override so inline execution does not carry over into other test
        // classes.
        ShadowPausedAsyncTask.reset();
    }

    static void idle() {
        // Runs every task queued on the main looper, such as AsyncTask completions and posted UI
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            // digit - '0' turns the character into its index, e.g. '7' becomes 7; anything other
            // than 0-9 would fall outside KEYS.
            activity.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    /**
     * Writes the same state a finished setup leaves behind (see the setup test), so a test can
     * skip the setup screen; the PIN is 1234 and the answer is "Rex".
     */
    void storePin() {
        SortPrefs.setValue(context, "Password", "1234");
        SortPrefs.setValue(context, "SecurityQue", "Pet?");
        SortPrefs.setValue(context, "SecurityAns", "Rex");
        SortPrefs.setValue(context, "OneTime", "1");
    }

    /**
     * Hides a new photo (or video) through the viewer's "move to private" button, opened the way
     * the album screen opens it, and returns its hide row.
     */
    HiddenItem hide(String name) throws Exception {
        // A name ending in .mp4 yields a video fixture and anything else an image; both go into
        // DCIM/Camera.
        File file = name.endsWith(".mp4") ? MediaFixtures.writeVideo("DCIM/Camera", name) : MediaFixtures.writeImage("DCIM/Camera", name);
        FileUtils.refreshMedia(context);
        // After the refresh, the viewer's list is cut down to the one media entry whose path
        // matches the new file, so position 0 is that file.
        IntentKeys.favoriteImages.clear();
        for (MediaItem media : IntentKeys.allMedia) {
            if (media.path.equals(file.getAbsolutePath())) {
                IntentKeys.favoriteImages.add(media);
            }
        }
        Intent intent = new Intent(context, superShowImageActivity.class);
        // These extras are the ones the album screen puts on the viewer intent.
        intent.putExtra("image_type", "album");
        intent.putExtra("bucket_id", IntentKeys.favoriteImages.get(0).bucketId);
        intent.putExtra(IntentKeys.positionKey, 0);
        superShowImageActivity viewer = Robolectric.buildActivity(superShowImageActivity.class, intent).setup().get();
        viewer.findViewById(R.id.llPrivate).performClick();
        // Draining the looper lets the hide finish; the original file must be gone before the new
        // hide row is read.
        idle();
        assertFalse(file.exists());
        // The newest hide row comes first.
        return new LoadingHelper(context).getHiddenItems().get(0);
    }

    @Test
    public void setupNeedsTheSamePinTwiceThenStoresItAndOpensTheVault() {
        // No setup has run yet, so a stored PIN reads as "0".
        assertEquals("0", SortPrefs.getValue(context, "OneTime"));
        superSetLockSuperPinActivity activity = Robolectric.buildActivity(superSetLockSuperPinActivity.class,
                new Intent(context, superSetLockSuperPinActivity.class)).setup().get();
        type(activity, "1234");
        activity.findViewById(R.id.btnSave).performClick();
        // A single entry followed by Save is refused, and Password stays "0".
        assertEquals("PIN does not match", ShadowToast.getTextOfLatestToast());
        assertEquals("0", SortPrefs.getValue(context, "Password"));

        // This time the PIN is entered, then confirmed, and an answer is given; no question is
        // picked, so the first entry of security_questions is stored.
        type(activity, "1234");
        type(activity, "1234");
        ((EditText) activity.findViewById(R.id.edtAnswer)).setText("Rex");
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("1234", SortPrefs.getValue(context, "Password"));
        assertEquals("Rex", SortPrefs.getValue(context, "SecurityAns"));
        assertEquals(context.getResources().getStringArray(R.array.security_questions)[0], SortPrefs.getValue(context, "SecurityQue"));
        assertEquals("1", SortPrefs.getValue(context, "OneTime"));
        // Setup ends by opening the vault and finishing itself.
        assertEquals(superPrivateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPinsOfferTheQuestionThenTheRightPinShowsTheHiddenFiles() throws Exception {
        storePin();
        hide("a.jpg");
        superPrivateActivity vault = Robolectric.buildActivity(superPrivateActivity.class,
                new Intent(context, superPrivateActivity.class)).setup().get();
        idle();
        // After two wrong PINs the forgot link is still hidden; the third wrong PIN reveals it,
        // and the counter reads 3.
        type(vault, "0000");
        type(vault, "9999");
        assertEquals(View.GONE, vault.forgotPassText.getVisibility());
        type(vault, "1111");
        assertEquals(3, vault.wrongPinAttempts);
        assertEquals(View.VISIBLE, vault.forgotPassText.getVisibility());

        vault.forgotPassText.performClick();
        assertEquals(View.VISIBLE, vault.forgotPassLayout.getVisibility());
        assertEquals("Pet?", vault.questionText.getText().toString());
        vault.passwordEdit.setText("Tom");
        vault.doneLayout.performClick();
        // A wrong answer sets an error on the field and leaves the PIN text empty.
        assertEquals("Wrong answer", vault.passwordEdit.getError().toString());
        assertEquals("", vault.passText.getText().toString());
        // The stored answer is "Rex", so the lowercase "rex" being accepted shows the comparison
        // ignores case.
        vault.passwordEdit.setText("rex");
        vault.doneLayout.performClick();
        assertEquals("Your PIN is 1234", vault.passText.getText().toString());
        vault.backButton.performClick();
        // Back leaves the question panel and returns to the keypad.
        assertEquals(View.VISIBLE, vault.lockLayout.getVisibility());

        type(vault, "1234");
        idle();
        assertEquals(View.VISIBLE, vault.privateLayout.getVisibility());
        assertEquals(View.GONE, vault.pinLayout.getVisibility());
        // The single entry is the one photo hidden above.
        assertEquals(1, vault.gridView.getAdapter().getCount());

        // A null view is enough here, because the click handler only uses the position it passes
        // on as "pos".
        vault.gridView.performItemClick(null, 0, 0);
        Intent open = shadowOf(vault).getNextStartedActivity();
        assertEquals(superShowPrivateImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("pos", -1));
    }

    superPrivateActivity unlockedVault() {
        // storePin runs after any earlier hide() calls in the test, which do not need a PIN.
        storePin();
        superPrivateActivity vault = Robolectric.buildActivity(superPrivateActivity.class,
                new Intent(context, superPrivateActivity.class)).setup().get();
        type(vault, "1234");
        idle();
        return vault;
    }

    @Test
    public void selectionRestoresFilesToTheirPlaceOrDeletesThem() throws Exception {
        HiddenItem first = hide("a.jpg");
        HiddenItem second = hide("b.jpg");
        superPrivateActivity vault = unlockedVault();
        // The list is newest hidden first: b, then a.
        vault.gridView.setItemChecked(1, true);
        assertTrue(vault.adapter.selected[1]);
        // Restore runs through the action mode menu. Afterwards the file is back at originalPath,
        // the vault copy is gone, the action mode is closed and the grid list shrinks from 2 to 1.
        vault.actionMode.getMenu().performIdentifierAction(R.id.menu_restore, 0);
        idle();
        assertTrue(new File(first.originalPath).exists());
        assertFalse(new File(first.path).exists());
        assertNull(vault.actionMode);
        assertEquals("Remove from private", ShadowToast.getTextOfLatestToast());
        assertEquals(1, vault.privateFiles.size());
        FileUtils.refreshMedia(context);
        // After a media refresh the restored file is the first entry in allMedia.
        assertEquals(first.originalPath, IntentKeys.allMedia.get(0).path);

        // Once a.jpg is restored, b.jpg is the only item left and sits at position 0. Delete
        // removes the vault file without putting anything back at its original path.
        vault.gridView.setItemChecked(0, true);
        vault.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        idle();
        assertFalse(new File(second.path).exists());
        assertFalse(new File(second.originalPath).exists());
        // With no hide rows left, getHiddenItems returns null rather than an empty list, and the
        // empty-vault layout appears.
        assertNull(new LoadingHelper(context).getHiddenItems());
        assertEquals(View.VISIBLE, vault.noMediaLayout.getVisibility());
    }

    @Test
    public void restoreOnAWorkerThreadLeavesTheGridsListToTheMainThread() throws Exception {
        HiddenItem hidden = hide("a.jpg");
        superPrivateActivity vault = unlockedVault();
        java.util.List<Runnable> background = new java.util.ArrayList<>();
        // From here on, queued AsyncTask bodies are collected in background instead of running
        // inline.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        vault.gridView.setItemChecked(0, true);
        vault.actionMode.getMenu().performIdentifierAction(R.id.menu_restore, 0);
        // the restore runs on a worker thread, as AsyncTask runs it on the phone
        Thread worker = new Thread(background.remove(0));
        worker.start();
        worker.join();
        // the list the grid reads changes only on the main thread
        assertEquals(1, vault.privateFiles.size());
        idle();
        assertEquals(0, vault.privateFiles.size());
        assertTrue(new File(hidden.originalPath).exists());
    }

    /**
     * The viewer reads "pos" as its start page; idle lets its load finish before it is returned.
     */
    superShowPrivateImageActivity openViewer(int position) {
        Intent intent = new Intent(context, superShowPrivateImageActivity.class);
        intent.putExtra("pos", position);
        superShowPrivateImageActivity viewer = Robolectric.buildActivity(superShowPrivateImageActivity.class, intent).setup().get();
        idle();
        return viewer;
    }

    @Test
    public void viewerFollowsSwipesForDetailsRenameShareAndSetAs() throws Exception {
        HiddenItem first = hide("a.jpg");
        hide("b.jpg");
        superShowPrivateImageActivity viewer = openViewer(0);
        // The title is the 1-based page over the total, so page 0 of 2 shows "1 OF 2".
        assertEquals("1 OF 2", viewer.titleView.getText().toString());
        viewer.viewPager.setCurrentItem(1);
        assertEquals("2 OF 2", viewer.titleView.getText().toString());

        // The details are for page 1, which is a.jpg, the older hide; the fixture image measures 8
        // by 8.
        shadowOf(viewer).clickMenuItem(R.id.menu_detail);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("a.jpg", ((TextView) details.findViewById(R.id.tvTitleFinal)).getText().toString());
        assertEquals("8", ((TextView) details.findViewById(R.id.tvWidthAns)).getText().toString());
        assertEquals("8", ((TextView) details.findViewById(R.id.tvHeightAns)).getText().toString());

        shadowOf(viewer).clickMenuItem(R.id.menu_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.txtRename)).setText("renamed");
        rename.findViewById(R.id.txtDialogConfirm).performClick();
        // Entry 1 in hiddenItems is a.jpg. The rename changes the name in its originalPath and
        // keeps the .jpg extension.
        assertTrue(IntentKeys.hiddenItems.get(1).originalPath.endsWith("/renamed.jpg"));

        shadowOf(viewer).clickMenuItem(R.id.menu_share);
        // Share and set-as both go through a chooser, so the real intent is the EXTRA_INTENT.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The shared stream is a content URI for the vault copy, not the original path.
        assertTrue(stream.getPath().endsWith(new File(first.path).getName()));

        shadowOf(viewer).clickMenuItem(R.id.menu_setas);
        Intent setAs = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // Set-as uses the same content URI as its data.
        assertEquals(stream, setAs.getData());
    }

    @Test
    public void viewerRestoresAndDeletesPermanently() throws Exception {
        HiddenItem first = hide("a.jpg");
        HiddenItem second = hide("b.jpg");
        // Page 1 is a.jpg. Making it public restores it to originalPath and leaves one hidden
        // item.
        superShowPrivateImageActivity viewer = openViewer(1);
        viewer.findViewById(R.id.llPublic).performClick();
        idle();
        assertTrue(new File(first.originalPath).exists());
        assertEquals("Remove from private", ShadowToast.getTextOfLatestToast());
        assertEquals(1, IntentKeys.hiddenItems.size());

        // Deleting asks for confirmation first. Once the last hidden item is removed, the hide
        // rows are gone and the viewer finishes.
        shadowOf(viewer).clickMenuItem(R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogConfirm).performClick();
        assertFalse(new File(second.path).exists());
        assertNull(new LoadingHelper(context).getHiddenItems());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerOpensEditorPlayerAndSlideshow() throws Exception {
        HiddenItem photo = hide("a.jpg");
        HiddenItem video = hide("v.mp4");
        superShowPrivateImageActivity viewer = openViewer(0);
        viewer.findViewById(R.id.llEdit).performClick();
        // Page 0 is the video, the newer hide, and the edit button refuses it with a toast.
        assertEquals("video can not edit", ShadowToast.getTextOfLatestToast());
        // The newest hidden item (the video) is page 0, the first page built.
        viewer.viewPager.getChildAt(0).findViewById(R.id.imgVideo).performClick();
        // The player opens through the ad dispatcher: a 3 s countdown, the ad, then the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four seconds of looper time is enough to pass the countdown before the player starts.
        Intent play = shadowOf(viewer).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the vault copy's path, not the original one.
        assertEquals(video.path, play.getStringExtra("video_path"));

        viewer.viewPager.setCurrentItem(1);
        // Page 1 is the photo, so edit opens the editor with the vault path.
        viewer.findViewById(R.id.llEdit).performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(superEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.path, edit.getStringExtra(IntentKeys.imgPathKey));

        shadowOf(viewer).clickMenuItem(R.id.menu_slide);
        Intent slide = shadowOf(viewer).getNextStartedActivity();
        // The slideshow starts at the viewer's current page, 1.
        assertEquals(1, slide.getIntExtra(IntentKeys.positionKey, -1));
        superSlideShowPrivateActivity slideShow = Robolectric.buildActivity(superSlideShowPrivateActivity.class, slide).setup().get();
        assertFalse(slideShow.isFinishing());
        // Two seconds matches the SlideTimeDelay of "2" seeded in setUp; by then the slideshow
        // started on the last page has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(slideShow.isFinishing());
    }

    @Test
    public void changePinChecksTheOldOneAndNeedsTheNewOneTwice() {
        storePin();
        superChangePassActivity activity = Robolectric.buildActivity(superChangePassActivity.class,
                new Intent(context, superChangePassActivity.class)).setup().get();
        type(activity, "4321");
        // A wrong old PIN gives a toast and keeps asking for the old PIN.
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        type(activity, "1234");
        type(activity, "5678");
        type(activity, "5679");
        // Once the old PIN is accepted, the new PIN must be typed twice; a mismatch gives a toast
        // and starts the new PIN over, not the old one.
        assertEquals("PIN does not match", ShadowToast.getTextOfLatestToast());
        type(activity, "5678");
        type(activity, "5678");
        // Two matching entries store the new PIN and close the screen.
        assertEquals("5678", SortPrefs.getValue(context, "Password"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeQuestionAfterThePin() {
        storePin();
        superChangeQuestionActivity activity = Robolectric.buildActivity(superChangeQuestionActivity.class,
                new Intent(context, superChangeQuestionActivity.class)).setup().get();
        // The question form stays hidden until the current PIN is typed.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutQuestion).getVisibility());
        type(activity, "1234");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutQuestion).getVisibility());
        ((Spinner) activity.findViewById(R.id.spQuestion)).setSelection(2);
        ((EditText) activity.findViewById(R.id.edtAnswer)).setText("Paris");
        activity.findViewById(R.id.btnSave).performClick();
        // The stored question is the text at the spinner's index, here entry 2 of
        // security_questions.
        assertEquals(context.getResources().getStringArray(R.array.security_questions)[2], SortPrefs.getValue(context, "SecurityQue"));
        assertEquals("Paris", SortPrefs.getValue(context, "SecurityAns"));
        assertTrue(activity.isFinishing());
    }
}
