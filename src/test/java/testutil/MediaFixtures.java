package testutil;

import static org.junit.Assert.assertArrayEquals;

import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import androidx.exifinterface.media.ExifInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import mediastore.MediaStoreProvider;

/**
 * Test side of the media store stand-in: registers the provider for the "media" authority, and
 * writes real photos and videos into the emulated external storage, indexed as the device's scanner
 * would.
 */
public class MediaFixtures {
    public static MediaStoreProvider provider;

    /**
     * Call once per test (in @Before), before the app queries MediaStore.
     */
    public static MediaStoreProvider register() {
        forgetFileProviderRoots();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStoreProvider.AUTHORITY;
        provider = Robolectric.buildContentProvider(MediaStoreProvider.class).create(info).get();
        return provider;
    }

    /**
     * FileProvider keeps the roots it first resolved in a static cache, while each Robolectric test has
     * its own external storage folder: without this, a share in a later test finds no root.
     */
    private static void forgetFileProviderRoots() {
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
    }

    public static File folder(String folderName) {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        folder.mkdirs();
        return folder;
    }

    /**
     * A small JPEG, indexed. folderName is relative to the external storage root, e.g. "DCIM/Camera".
     */
    public static File writeImage(String folderName, String fileName) throws Exception {
        File file = writeJpeg(folderName, fileName);
        provider.scan(file);
        return file;
    }

    /**
     * A small JPEG with a GPS position in its EXIF, indexed with that latitude and longitude.
     */
    public static File writeImage(String folderName, String fileName, double latitude, double longitude) throws Exception {
        File file = writeJpeg(folderName, fileName);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setLatLong(latitude, longitude);
        exif.saveAttributes();
        provider.scan(file);
        return file;
    }

    public static File writeJpeg(String folderName, String fileName) throws Exception {
        File file = new File(folder(folderName), fileName);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 136, 229));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * A video file (content is not decoded by anything), indexed.
     */
    public static File writeVideo(String folderName, String fileName) throws Exception {
        File file = new File(folder(folderName), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        provider.scan(file);
        return file;
    }

    /**
     * Opens a shared content Uri as a receiving app would and checks that it yields the file's bytes.
     */
    public static void assertServesFile(Uri uri, File file) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    /**
     * Indexes the files the app handed to MediaScannerConnection.scanFile (Robolectric only records
     * them).
     */
    public static void indexScannedFiles() {
        for (String path : ShadowMediaScannerConnection.getSavedPaths()) {
            provider.scan(new File(path));
        }
        ShadowMediaScannerConnection.reset();
    }
}
