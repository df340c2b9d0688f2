/*
 * Tests the folder chooser on a Robolectric activity against a storage tree made in the test: a
 * folder inside Pictures and a photo beside it. The dialog is set up the way the viewers do it.
 * The test opens two folders, confirms, and checks that the listener gets the last folder opened
 * and that the dialog has closed.
 */
package app.filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The "Copy to" / "Move to" folder chooser the place viewers open. */
@RunWith(RobolectricTestRunner.class)
public class FileChooserDialogTest {
    @Test
    public void selectHandsTheFolderTheUserOpenedToTheListener() throws Exception {
        // setup() takes the activity through create, start and resume, so it can host a dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Pictures/Trips").mkdirs();
        new File(root, "Pictures/photo.jpg").createNewFile();
        // One-element arrays let the lambda record its arguments, since it can only capture
        // effectively final locals.
        final File[] chosen = new File[1];
        final String[] chosenPath = new String[1];

        // As the viewers build it: title, mode, start folder, show, then the listener.
        FileChooserDialog chooser = new FileChooserDialog(activity);
        chooser.setTitle("Copy to");
        chooser.fileBrowser.setMode(FileChooserDialog.Mode.DIRECTORY_ONLY);
        chooser.fileBrowser.setCurrentDir(root);
        chooser.show();
        // The listener is set after show(). The test relies on the listener being read only when
        // the positive button is pressed.
        chooser.fileSelectListener = (file, path) -> {
            chosen[0] = file;
            chosenPath[0] = path;
        };

        // Folder entries are listed with a trailing slash, so the test looks them up as
        // "Pictures/" and "Trips/".
        chooser.listView.performItemClick(null, chooser.adapter.getPosition("Pictures/"), 0);
        // Folders only: the photo beside them is not offered.
        assertEquals(-1, chooser.adapter.getPosition("photo.jpg"));
        chooser.listView.performItemClick(null, chooser.adapter.getPosition("Trips/"), 0);
        // Pressing the positive button should report the folder that is open now, Trips, not the
        // start folder.
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the dialog posted to the main looper before the assertions read the
        // results.
        shadowOf(Looper.getMainLooper()).idle();

        File trips = new File(root, "Pictures/Trips");
        assertEquals(trips, chosen[0]);
        assertEquals(trips.getAbsolutePath(), chosenPath[0]);
        // The dialog must have closed after the selection was handed over.
        assertFalse(chooser.isShowing());
    }
}
