/*
 * Holds process-wide static state: the "INT_" strings used as Intent extra keys, and mutable lists
 * of albums, folders, media, favorites, hidden items and selections that any class can read or
 * replace. Because each list is a single static instance, clearing or refilling one from any
 * screen changes what every other reader sees. galleryPath is fixed once, when the class is first
 * loaded, and does not follow later changes to storage.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.os.Environment;

import com.spinbitapps.spintowin.spintoearn.R;

import app.model.AlbumSummary;
import app.model.FolderEntry;
import app.model.FolderSummary;
import app.model.HiddenItem;
import app.model.MediaItem;

import java.util.ArrayList;

public class IntentKeys {
    public static String albumNameKey = "INT_albumName";
    public static ArrayList<AlbumSummary> albumList = new ArrayList();
    public static ArrayList<MediaItem> albumImages = new ArrayList();
    public static ArrayList<MediaItem> albums = new ArrayList();
    public static ArrayList<AlbumSummary> filteredAlbums = new ArrayList();
    public static ArrayList<FolderSummary> folders = new ArrayList();
    /**
     * Both bitmaps start null, so readers need a null check before drawing them.
     */
    public static Bitmap placeholderBitmap = null;
    public static String bucketIdKey = "INT_bucketId";
    public static String imgPathKey = "INT_imgPath";
    public static String mediaIdKey = "INT_mediaID";
    public static String positionKey = "INT_position";
    public static ArrayList<MediaItem> favoriteImages = new ArrayList();
    public static ArrayList<MediaItem> hiddenImages = new ArrayList();
    public static ArrayList<HiddenItem> hiddenItems = new ArrayList();
    public static ArrayList<FolderSummary> folderList = new ArrayList();
    public static int defaultSize = 8;
    /**
     * These hold color resource ids, not color values; they must be resolved through Resources
     * before use.
     */
    public static int normalButtonColor = R.color.Button_Normal_Color;
    public static int accentColor = R.color.blue;
    public static int sortOrder = 0;
    public static ArrayList<MediaItem> images = new ArrayList();
    public static ArrayList<MediaItem> selectedImages = new ArrayList();
    public static ArrayList<MediaItem> selectedAlbumImages = new ArrayList();
    public static ArrayList<MediaItem> imagesToDelete = new ArrayList();
    public static String galleryPath;
    public static ArrayList<MediaItem> allMedia = new ArrayList();
    public static ArrayList<MediaItem> sourceList = new ArrayList();
    public static ArrayList<FolderEntry> headers = new ArrayList();
    public static ArrayList<MediaItem> removed = new ArrayList();
    public static ArrayList<MediaItem> pending = new ArrayList();
    public static String KEY_DIRECTORY = "INT_directory";
    public static Bitmap pickedBitmap = null;

    static {
        // Built from the external storage root with no trailing slash, for example a root of
        // /sdcard gives /sdcard/Gallery.
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        StringBuilder sb = new StringBuilder();
        sb.append(absolutePath);
        sb.append("/Gallery");
        galleryPath = sb.toString();
        StringBuilder prefix = new StringBuilder();
        prefix.append(galleryPath);
        prefix.append("/");
        String galleryDirPrefix = prefix.toString();
    }
}
