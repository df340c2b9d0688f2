/*
 * Checks, under Robolectric, that gallery file operations keep the media store, the favourites and
 * the places database in step with the files on disk. Each test loads the fixture photo into
 * IntentKeys.hiddenImages through FileUtils.refreshMedia and runs the call sequence a screen uses:
 * copy and scan, delete, rename or move. Where callbacks may be posted, it idles the main looper,
 * then reads the media store row back through row(). setUp writes a geotagged photo into
 * DCIM/Camera before each test, so every test starts from that indexed image.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.model.MediaItem;
import testutil.MediaFixtures;

/** A copied, moved or deleted file keeps its media store, favourite and places rows right. */
@RunWith(RobolectricTestRunner.class)
public class MovedFileRowsTest {
    Context context;
    /**
     * The geotagged fixture photo; tests move, copy, rename or delete it, so setUp writes it again
     * before each test.
     */
    File photo;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        MediaFixtures.register();
        // Latitude 48.8584 and longitude 2.2945 are the values later read back from the media
        // store row, within 1e-3.
        photo = MediaFixtures.writeImage("DCIM/Camera", "eiffel.jpg", 48.8584, 2.2945);
    }

    /** The media store row for a path: {bucket_display_name, latitude, longitude}, or null. */
    String[] row(String path) {
        // Looks the row up by its _data column, the file path, so a moved or renamed file is found
        // only if its row was rewritten to the new path; try-with-resources closes the cursor on
        // both return paths.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"bucket_display_name", "latitude", "longitude"}, "_data=?", new String[]{path}, null)) {
            // Columns come back as strings in projection order; no matching row gives null, which
            // the tests assert for a source path after a move or delete.
            return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)} : null;
        }
    }

    MediaItem loaded(String path) {
        // Reloads the gallery list before searching, so an item is found only if its path is
        // indexed; with no match it returns null, and the test then fails on its first use of
        // item.
        FileUtils.refreshMedia(context);
        for (MediaItem item : IntentKeys.hiddenImages) {
            if (item.path.equals(path)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void anAlbumMoveIndexesTheCopyAndDropsTheSourceRowsAndFavourite() {
        MediaItem item = loaded(photo.getPath());
        LoadingHelper loader = new LoadingHelper(context);
        // Favourites are keyed by item.id, the id the source row had, so the move must drop that
        // id.
        loader.addFavorite(item);
        File target = new File(MediaFixtures.folder("Pictures/Trips"), photo.getName());

        // The albums screen's move: copy, scan the copy, delete the source, drop its favourite.
        assertTrue(FileUtils.copyFile(photo.getPath(), target.getPath()));
        // Indexes the copy so row(target) can find it under Pictures/Trips.
        FileUtils.scanFile(context, target);
        // Deletes by the item loaded before the copy; the assertions below expect both the source
        // file and its row to be gone.
        assertTrue(FileUtils.deleteMedia(context, item));
        loader.removeFavorite(item.id);
        // Runs any tasks the calls above posted to the main looper before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(photo.exists());
        assertEquals(null, row(photo.getPath()));
        String[] moved = row(target.getPath());
        // The bucket name comes from the target's parent folder, Trips, not from the source's
        // Camera.
        assertEquals("Trips", moved[0]);
        // The copy carries the photo's location, so its row reports the same latitude as the
        // source.
        assertEquals(48.8584, Double.parseDouble(moved[1]), 1e-3);
        assertFalse(loader.isFavorite(item.id));
        loader.close();
    }

    @Test
    public void aCopyLeavesTheSourceRowAndFavouriteInPlace() {
        MediaItem item = loaded(photo.getPath());
        LoadingHelper loader = new LoadingHelper(context);
        loader.addFavorite(item);
        // A different folder, Copies, so the two rows can be told apart by bucket name.
        File target = new File(MediaFixtures.folder("Pictures/Copies"), photo.getName());

        assertTrue(FileUtils.copyFile(photo.getPath(), target.getPath()));
        FileUtils.scanFile(context, target);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Camera", row(photo.getPath())[0]);
        assertEquals("Copies", row(target.getPath())[0]);
        // Two items, the source and the copy, each with its own row.
        assertEquals(2, imageCount());
        // Copying leaves the source item's id, and with it the favourite, untouched.
        assertTrue(loader.isFavorite(item.id));
        loader.close();
    }

    /**
     * Counts the gallery's loaded items after a fresh refresh, not the media store rows directly.
     */
    int imageCount() {
        FileUtils.refreshMedia(context);
        return IntentKeys.hiddenImages.size();
    }

    @Test
    public void aPlacesMoveUpdatesTheMediaStoreRowAndThePlacesRow() throws Exception {
        // A photo without a location moves the same way.
        File plain = MediaFixtures.writeImage("DCIM/Camera", "plain.jpg");
        // The places database is opened here and closed at the end of the test.
        MediaDatabase places = new MediaDatabase(context).open();
        MediaItem item = loaded(photo.getPath());
        // Only the geotagged photo gets a places row, filed under city Paris and album Camera;
        // plain has none.
        places.insertLocation(item.id, photo.getName(), photo.getPath(), String.valueOf(photo.length()), "Camera",
                "Camera", photo.getParent(), "7e", "Paris", "Ile-de-France", "France", String.valueOf(photo.lastModified()), "img");
        FileHelper fileHelper = new FileHelper(context);
        File folder = MediaFixtures.folder("Pictures/Paris");

        // plain follows the same steps as photo, but queryByPath finds no row for it, so
        // updateLocation is skipped and only its media store row moves.
        for (File source : new File[]{photo, plain}) {
            // The place viewer's move: rename, then move the media store row and the places row.
            File target = new File(folder, source.getName());
            // The rename moves the file on disk; the calls after it bring the media store and
            // places rows to the new path.
            assertTrue(source.renameTo(target));
            // Arguments are the media type, then the new path, then the old one.
            fileHelper.updateMedia("img", target.getPath(), source.getPath());
            // Bucket id for the new folder, written into the places row; the assertion below
            // requires it to be non-empty.
            String bucketId = fileHelper.getBucketId(target.getPath(), folder.getName(), "img");
            Cursor cursor = places.queryByPath(source.getPath());
            if (cursor.moveToFirst()) {
                // The places row id taken from the cursor selects which row to rewrite.
                places.updateLocation(target.getName(), target.getPath(), folder.getName(), bucketId,
                        folder.getPath(), cursor.getString(cursor.getColumnIndex("id")));
            }
            cursor.close();
            assertEquals(null, row(source.getPath()));
            assertEquals("Paris", row(target.getPath())[0]);
            assertFalse(bucketId.isEmpty());
        }
        // Longitude 2.2945 survives the move in the media store row.
        assertEquals(2.2945, Double.parseDouble(row(new File(folder, photo.getName()).getPath())[2]), 1e-3);
        assertEquals(0, places.queryByPath(photo.getPath()).getCount());
        // The city lookup for Paris now returns the moved path.
        assertEquals(new File(folder, photo.getName()).getPath(), places.getByCity("Paris").get(0).path);
        // The album name in the places data follows the new folder, Paris, instead of Camera.
        assertEquals("Paris", places.getAlbums().get(0).getName());
        places.close();
    }

    @Test
    public void deletingAfterAMoveStillRemovesTheRow() {
        MediaItem item = loaded(photo.getPath());
        // Hidden target in a dot folder, under the fixed name X1.
        File hidden = new File(MediaFixtures.folder(".private"), "X1");
        // The viewer's hide: move the file away, then delete its gallery entry.
        assertTrue(FileUtils.moveFile(photo.getPath(), hidden.getPath()));
        // item still holds the original path, which no longer exists; deleteMedia must still find
        // and remove the row.
        assertTrue(FileUtils.deleteMedia(context, item));
        assertEquals(null, row(photo.getPath()));
        // Only the gallery entry is removed; the moved file stays.
        assertTrue(hidden.exists());
    }

    @Test
    public void aRenameMovesTheRowAndATakenNameIsRefused() throws Exception {
        // A second photo in the same folder, so its name is already taken for the first rename.
        MediaFixtures.writeImage("DCIM/Camera", "taken.jpg");
        MediaItem item = loaded(photo.getPath());
        // A taken name returns null; the same item is then renamed to a free name.
        assertEquals(null, FileUtils.renameMedia(context, item, "taken.jpg"));
        String renamed = FileUtils.renameMedia(context, item, "tower.jpg");
        // The result is the new full path in the original folder.
        assertEquals(new File(photo.getParent(), "tower.jpg").getPath(), renamed);
        assertEquals(null, row(photo.getPath()));
        // The bucket stays Camera because a rename keeps the folder.
        assertEquals("Camera", row(renamed)[0]);
    }
}
