/*
 * Static shared state for a photo gallery: lists of photos, of image, video, recent and selected
 * folders and of folder headers, an Intent key, a loading flag, and galleryPath, computed once at
 * class load as the external storage root plus "/PhotoGallery".
 */
package app.gallery;

import android.os.Environment;

import app.model.FolderEntry;
import app.model.GalleryMedia;
import app.model.MediaItem;

import java.util.ArrayList;

public class PhotoGalleryData {

    public static ArrayList<MediaItem> photos = new ArrayList<>();

    public static ArrayList<GalleryMedia> imageFolders = new ArrayList<>();

    public static ArrayList<GalleryMedia> videoFolders = new ArrayList<>();
    public static ArrayList<GalleryMedia> recentFolders = new ArrayList<>();
    public static ArrayList<GalleryMedia> selectedFolders = new ArrayList<>();
    public static ArrayList<FolderEntry> folderHeaders = new ArrayList<>();

    public static String timestampKey = "INT_Timestamp";
    public static boolean isLoading = false;
    public static String galleryPath;

    static {
        // Same derivation as in IntentKeys with another folder name, so a root of /sdcard gives
        // /sdcard/PhotoGallery.
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        StringBuilder sb = new StringBuilder();
        sb.append(absolutePath);
        sb.append("/PhotoGallery");
        galleryPath = sb.toString();
        StringBuilder prefix = new StringBuilder();
        prefix.append(galleryPath);
        prefix.append("/");
        String galleryDirPrefix = prefix.toString();
    }
}
