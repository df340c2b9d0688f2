package app.gallery;

import static org.junit.Assert.assertEquals;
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

import testutil.MediaFixtures;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreStandInTest {
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        MediaFixtures.register();
    }

    @Test
    public void probe() throws Exception {
        File photo = MediaFixtures.writeImage("DCIM/Camera", "a.jpg", 48.85, 2.35);
        MediaFixtures.writeVideo("Movies", "v.mp4");
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_data", "bucket_display_name", "latitude", "longitude", "width", "mime_type", "_size"}, null, null, "datetaken DESC");
        assertTrue(c.moveToFirst());
        System.out.println("ROW " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4) + " " + c.getString(5) + " " + c.getString(6) + " " + c.getString(7));
        assertEquals(1, c.getCount());
        File copy = new File(photo.getParent(), "b.jpg");
        FileUtils.copyFile(photo.getPath(), copy.getPath());
        FileUtils.scanFile(context, copy);
        shadowOf(Looper.getMainLooper()).idle();
        FileUtils.refreshMedia(context);
        assertEquals(2, IntentKeys.hiddenImages.size());
        assertEquals(1, IntentKeys.selectedAlbumImages.size());
    }
}
