/*
 * Robolectric tests for the settings screen reached from the home screen's settings icon. Before
 * each test, setup stores three known settings, launches the home screen through HomeScreenTest,
 * and builds superSettingActivity from the intent that the icon starts. The tests read labels
 * back, click rows through clickRow, and then check the stored preference values, the started
 * intents and the toasts. clickRow locates a row by its label text, so these tests depend on the
 * exact label strings in the layout.
 */
package com.alvolor.spintowin.letest.superactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.alvolor.spintowin.letest.superactivity.superpinlock.superChangePassActivity;
import com.alvolor.spintowin.letest.superactivity.superpinlock.superChangeQuestionActivity;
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

import app.gallery.SortPrefs;

/** Settings (ST1-ST9), opened from the home screen's setting icon. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Application app = RuntimeEnvironment.getApplication();
    superSettingActivity settings;

    @Before
    public void openSettingsFromHome() throws Exception {
        // These seeds are what the assertions start from: "2 s", "3 column" and a checked vibrate
        // switch. The delay test also checks that "2" is still stored after every rejected entry.
        SortPrefs.setValue(app, "SlideTimeDelay", "2");
        SortPrefs.setValue(app, "GridColumn", "3");
        SortPrefs.setValue(app, "Vibrate", "1");
        HomeScreenTest home = new HomeScreenTest();
        home.setUp();
        // The activity is built from the intent the home screen actually started, so it carries
        // whatever extras the icon's click handler puts on it.
        Intent intent = home.clickAndFollow(home.launch(true).settingMenuIcon);
        settings = Robolectric.buildActivity(superSettingActivity.class, intent).setup().get();
    }

    private String text(int id) {
        // Casts without checking, so an id that is not a TextView fails with ClassCastException
        // rather than a failed assertion.
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /** Clicks the settings row with this label (its android:onClick handler runs). */
    private Intent clickRow(String label) {
        // The rows are taken to be the siblings of the native ad container, each a ViewGroup whose
        // first child is the label; a non-ViewGroup sibling would throw on the cast below.
        ViewGroup rows = (ViewGroup) settings.findViewById(R.id.supernative_ad_container).getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
            if (row instanceof TextView && ((TextView) row).getText().toString().equals(label)) {
                // The loop has no break, so every row carrying this label gets clicked.
                rows.getChildAt(i).performClick();
            }
        }
        // Returns and removes the oldest queued started intent, or null when the click started
        // nothing, as in the share-failure test; each call therefore sees only its own row's
        // intent.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsAndChangesTheStoredSettings() {
        assertEquals("2 s", text(R.id.txtSecond));
        assertEquals("3 column", text(R.id.txtGridColumn));
        Switch vibrate = settings.findViewById(R.id.switchVibrate);
        assertTrue(vibrate.isChecked());
        // One click unchecks the switch, and the handler writes "0" straight away.
        vibrate.performClick();
        assertEquals("0", SortPrefs.getValue(app, "Vibrate"));

        clickRow("Grid columns");
        // The latest dialog is the grid-column picker opened by the row above; choosing four both
        // stores "4" and refreshes the label.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll4Column).performClick();
        assertEquals("4", SortPrefs.getValue(app, "GridColumn"));
        assertEquals("4 column", text(R.id.txtGridColumn));
    }

    @Test
    public void slideshowDelayTakesOnlyOneToNineSeconds() {
        clickRow("Slideshow delay");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText interval = dialog.findViewById(R.id.txtInterval);
        // The two arrays pair up by index: an empty entry expects "Required", and "0", "12", ".",
        // "-" and "2.5" each expect "1 - 9 seconds".
        String[] typed = {"", "0", "12", ".", "-", "2.5"};
        String[] errors = {"Required", "1 - 9 seconds", "1 - 9 seconds", "1 - 9 seconds", "1 - 9 seconds", "1 - 9 seconds"};
        for (int i = 0; i < typed.length; i++) {
            interval.setText(typed[i]);
            dialog.findViewById(R.id.txtDialogConfirm).performClick();
            assertEquals(errors[i], interval.getError().toString());
            // A rejected entry never overwrites the stored delay.
            assertEquals("2", SortPrefs.getValue(app, "SlideTimeDelay"));
        }
        interval.setText("5");
        dialog.findViewById(R.id.txtDialogConfirm).performClick();
        assertEquals("5", SortPrefs.getValue(app, "SlideTimeDelay"));
        assertEquals("5 s", text(R.id.txtSecond));
    }

    @Test
    public void rowsOpenRatePinQuestionAndShareThenBackCloses() {
        assertEquals("market://details?id=" + app.getPackageName(), clickRow("Rate us").getDataString());
        assertEquals(superChangePassActivity.class.getName(), clickRow("Change PIN").getComponent().getClassName());
        assertEquals(superChangeQuestionActivity.class.getName(), clickRow("Change security question").getComponent().getClassName());
        Intent share = clickRow("Share app");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps its real intent in a chooser, so the attached stream is on the inner
        // EXTRA_INTENT.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).hasExtra(Intent.EXTRA_STREAM));
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void shareAppSaysSoWhenTheBannerCannotBeStored() throws Exception {
        // The media store cannot write the banner: its Pictures folder is taken by a file.
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        pictures.delete();
        // The assertion confirms the Pictures path now holds a plain file, which is the condition
        // this test relies on.
        assertTrue(pictures.createNewFile());
        // A null intent means nothing was started; the only feedback is the toast, and the screen
        // stays open.
        assertNull(clickRow("Share app"));
        assertEquals(" Sorry, Not able to Share!", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
    }
}
