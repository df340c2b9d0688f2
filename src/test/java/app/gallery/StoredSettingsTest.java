/*
 * Checks the values the gallery screens read back from preferences: SortPrefs settings and their
 * defaults, the recent date, the saved sort order as FileUtils.sortMedia applies it, and an album
 * list stored as Gson JSON. Each test writes and reads the Robolectric application's preferences
 * within the same test.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import app.model.Album;
import testutil.MediaFixtures;

/** Settings, the recent date, the sort order and the album lists the screens keep in preferences. */
@RunWith(RobolectricTestRunner.class)
public class StoredSettingsTest {
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void unsetSettingsReadZeroAndWrittenOnesReadBack() {
        // First start: the PIN has never been set.
        assertEquals("0", SortPrefs.getValue(context, "OneTime"));
        // An unset key reads as the string "0", not null, so callers can parse it without a null
        // check.
        assertEquals("0", SortPrefs.getValue(context, "GridColumn"));
        // What the home screen writes on the first PIN is what settings, timeline and vault read.
        SortPrefs.setValue(context, "GridColumn", "3");
        SortPrefs.setValue(context, "SlideTimeDelay", "2");
        // Values are stored as strings; the grid column count parses back to an int.
        assertEquals(3, Integer.parseInt(SortPrefs.getValue(context, "GridColumn")));
        assertEquals("2", SortPrefs.getValue(context, "SlideTimeDelay"));
        // With no order saved, the default is Date_DESC.
        assertEquals("Date_DESC", SortPrefs.getSortOrder(context));
    }

    @Test
    public void theRecentDateIsReadWhereAndHowTheTimelineReadsIt() throws Exception {
        // The same dateFormat both writes and reads, so the assertion holds only if its pattern
        // keeps this value to the second.
        Date date = SortPrefs.dateFormat.parse("05-03-2024 04:15:30");
        SortPrefs.setRecentDate(context, date);
        // Read straight from the Recent file under mydate, where the timeline reads it, instead of
        // through SortPrefs.
        String stored = context.getSharedPreferences("Recent", 0).getString("mydate", null);
        assertEquals(date, SortPrefs.dateFormat.parse(stored));
    }

    @Test
    public void theSavedSortOrderOrdersTheOpenAlbum() throws Exception {
        MediaFixtures.register();
        // Written out of name order (b, c, a), so only a name sort puts a.jpg first.
        MediaFixtures.writeImage("DCIM/Camera", "b.jpg");
        MediaFixtures.writeImage("DCIM/Camera", "c.jpg");
        MediaFixtures.writeImage("DCIM/Camera", "a.jpg");
        FileUtils.refreshMedia(context);
        // sortMedia reorders favoriteImages, so it is filled with the three loaded items to give a
        // known list.
        IntentKeys.favoriteImages.clear();
        IntentKeys.favoriteImages.addAll(IntentKeys.hiddenImages);

        SortPrefs.saveSortOrder(context, "Name_ASC");
        FileUtils.sortMedia(context);
        // Name_ASC: a.jpg at index 0 and c.jpg at index 2.
        assertEquals("a.jpg", new File(IntentKeys.favoriteImages.get(0).path).getName());
        assertEquals("c.jpg", new File(IntentKeys.favoriteImages.get(2).path).getName());
        SortPrefs.saveSortOrder(context, "Name_DESC");
        FileUtils.sortMedia(context);
        // Name_DESC reverses it, with c.jpg first.
        assertEquals("c.jpg", new File(IntentKeys.favoriteImages.get(0).path).getName());
    }

    @Test
    public void albumListsSurviveTheJsonRoundTrip() {
        Album album = new Album();
        album.setName("Trips");
        album.setPath("/sdcard/Pictures/Trips");
        album.setBucketId("-12345");
        album.setSelected(true);
        ArrayList<Album> albums = new ArrayList<>();
        albums.add(album);
        // An Album with no fields set must also survive, keeping the list length at 2.
        albums.add(new Album());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored as JSON text under icdir in the default preferences.
        preferences.edit().putString("icdir", new Gson().toJson(albums)).apply();

        // The TypeToken keeps the generic element type, so Gson builds Album objects rather than
        // maps.
        ArrayList<Album> read = new Gson().fromJson(preferences.getString("icdir", null),
                new TypeToken<ArrayList<Album>>() {
                }.getType());
        assertEquals(2, read.size());
        assertEquals("Trips", read.get(0).getName());
        assertEquals("/sdcard/Pictures/Trips", read.get(0).getPath());
        assertEquals("-12345", read.get(0).getBucketId());
        // The selected flag is part of the serialized state.
        assertTrue(read.get(0).isSelected());
    }
}
