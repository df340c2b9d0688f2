/*
 * Tests LoadingHelper's favourite and hidden tables against two image files registered in a
 * fixture media store. Favourites are checked for storing, duplicates, ordering, removal by media
 * id and pruning once the file is gone. Hidden rows are checked for keeping the vault copy's path
 * and the original path and for the fields read back. They are also checked for removal by id and
 * pruning once the vault copy is gone.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import app.model.HiddenItem;
import app.model.MediaItem;
import testutil.MediaFixtures;

/** The favourite and hide tables the viewer, albums and vault share. */
@RunWith(RobolectricTestRunner.class)
public class LoadingHelperTest {
    Context context;
    MediaItem first;
    MediaItem second;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The fixtures register a media store and write two images. refreshMedia then loads them
        // into IntentKeys.hiddenImages, and setUp reads the two items from there.
        MediaFixtures.register();
        MediaFixtures.writeImage("DCIM/Camera", "first.jpg");
        MediaFixtures.writeImage("DCIM/Camera", "second.jpg");
        FileUtils.refreshMedia(context);
        // The tests assume refreshMedia listed exactly these two images, at indexes 0 and 1.
        first = IntentKeys.hiddenImages.get(0);
        second = IntentKeys.hiddenImages.get(1);
    }

    @Test
    public void favouritesAreStoredListedAndRemovedByTheMediaId() {
        LoadingHelper helper = new LoadingHelper(context);
        helper.addFavorite(first);
        helper.addFavorite(second);
        // A second add of the same media keeps one row.
        helper.addFavorite(first);
        assertTrue(helper.isFavorite(first.id));
        ArrayList<MediaItem> favorites = helper.getFavorites();
        // Three adds of two different items give two rows, so adding the same media again does not
        // add a row.
        assertEquals(2, favorites.size());
        // Newest row first, and the id read back is the media store id the screens remove by.
        assertEquals(second.id, favorites.get(0).id);
        assertEquals(second.path, favorites.get(0).path);
        assertEquals(second.bucketId, favorites.get(0).bucketId);

        // Removal is by media id. Only the first favourite remains.
        helper.removeFavorite(second.id);
        assertFalse(helper.isFavorite(second.id));
        assertEquals(1, helper.getFavorites().size());
        helper.close();
        // The database is the app's own, in its database folder.
        assertTrue(context.getDatabasePath("hdgallery").exists());
    }

    @Test
    public void aFavouriteWhoseFileIsGoneIsPruned() {
        LoadingHelper helper = new LoadingHelper(context);
        helper.addFavorite(first);
        // Only the file is deleted. The row stays until getFavorites checks the files.
        assertTrue(new File(first.path).delete());
        assertTrue(helper.getFavorites().isEmpty());
        assertNull(helper.getFavorites());
        // After the prune, the id is no longer reported as a favourite.
        assertFalse(helper.isFavorite(first.id));
        helper.close();
    }

    @Test
    public void hiddenRowsKeepBothPathsAndArePrunedWhenThePrivateCopyIsGone() throws Exception {
        // The vault copies are named A1 and B2, so item.path below must match the copy's path, not
        // the original.
        File vault = MediaFixtures.folder(".vault");
        File firstCopy = new File(vault, "A1");
        File secondCopy = new File(vault, "B2");
        assertTrue(FileUtils.copyFile(first.path, firstCopy.getPath()));
        assertTrue(FileUtils.copyFile(second.path, secondCopy.getPath()));
        LoadingHelper helper = new LoadingHelper(context);
        helper.addHidden(first, firstCopy.getPath());
        helper.addHidden(second, secondCopy.getPath());

        ArrayList<HiddenItem> hidden = helper.getHiddenItems();
        assertEquals(2, hidden.size());
        // Rows come back by media id, highest first.
        HiddenItem item = hidden.get(first.id > second.id ? 0 : 1);
        assertEquals(first.id, item.id);
        assertEquals(firstCopy.getPath(), item.path);
        assertEquals(first.path, item.originalPath);
        // 1 is the media type stored for these images.
        assertEquals(1, item.mediaType);
        // The row keeps the capture date of the source media item.
        assertEquals(first.dateTaken, item.date);

        // Restoring drops the row by the id getHiddenItems gave.
        helper.removeHidden(item.id);
        assertEquals(1, helper.getHiddenItems().size());
        // Deleting the second vault copy makes getHiddenItems prune that row too.
        assertTrue(secondCopy.delete());
        assertTrue(helper.getHiddenItems().isEmpty());
        assertNull(helper.getHiddenItems());
        helper.close();
    }
}
