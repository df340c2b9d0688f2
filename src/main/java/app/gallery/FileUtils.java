package app.gallery;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.BaseAdapter;

import app.model.AlbumSummary;
import app.model.FolderEntry;
import app.model.GalleryItem;
import app.model.HiddenItem;
import app.model.MediaItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Static file operations shared by the screens: copy, move, delete with the media store row,
 * scan, share, rename, the album root, and the reloads of the shared lists in IntentKeys.
 */
public class FileUtils {
    public static final String[] PROJECTION = {"_id", "_data", "bucket_id", "bucket_display_name", "datetaken",
            "date_modified", "media_type", "_size"};

    public static void ensureDirectory(String path) {
        new File(path).mkdirs();
    }

    /**
     * New albums are folders under the app's gallery folder.
     */
    public static File getAlbumDirectory() {
        File directory = new File(IntentKeys.galleryPath);
        directory.mkdirs();
        return directory;
    }

    /**
     * Edited images are saved in the "Editor" folder of the gallery folder.
     */
    public static File getOutputDirectory() {
        File directory = new File(IntentKeys.galleryPath, "Editor");
        directory.mkdirs();
        return directory;
    }

    /**
     * Copies the file; a target that is the source itself is refused, so that file stays as it was.
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        File target = new File(targetPath);
        if (target.getAbsoluteFile().equals(new File(sourcePath).getAbsoluteFile())) {
            return false;
        }
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            target.delete();
            return false;
        }
    }

    /**
     * Renames when both paths are on one volume, otherwise copies and deletes the source.
     */
    public static boolean moveFile(String sourcePath, String targetPath) {
        File source = new File(sourcePath);
        File target = new File(targetPath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        if (source.renameTo(target)) {
            return true;
        }
        return copyFile(sourcePath, targetPath) && source.delete();
    }

    /**
     * Asks the media scanner to index the file, as the device does after a file is written.
     */
    public static void scanFile(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public static boolean isVideo(String path) {
        String lower = path.toLowerCase(Locale.US);
        return lower.endsWith(".mp4") || lower.endsWith(".mkv") || lower.endsWith(".wmv") || lower.endsWith(".3gp")
                || lower.endsWith(".avi") || lower.endsWith(".mov") || lower.endsWith(".webm");
    }

    public static Uri contentUri(String path) {
        return isVideo(path) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * Deletes the file (if still there) and then its media store row; true once the file is gone, so
     * a file already moved away still counts as deleted. A file that stays keeps its row.
     */
    public static boolean deleteMedia(Context context, MediaItem mediaItem) {
        return deletePath(context, mediaItem.path);
    }

    public static boolean deleteMedia(Context context, GalleryItem galleryItem) {
        return deletePath(context, galleryItem.getPath());
    }

    public static boolean deletePath(Context context, String path) {
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            return false;
        }
        try {
            context.getContentResolver().delete(contentUri(path), "_data=?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Deletes the private copy of a hidden item; it has no media store row.
     */
    public static boolean deleteMedia(HiddenItem hiddenItem) {
        File file = new File(hiddenItem.path);
        return file.delete() || !file.exists();
    }

    /**
     * Renames the file within its folder and moves its media store row along; returns the new path,
     * or null when the name is taken or the rename fails.
     */
    public static String renameMedia(Context context, MediaItem mediaItem, String newName) {
        File file = new File(mediaItem.path);
        File renamed = new File(file.getParentFile(), newName);
        if (renamed.exists() || !file.renameTo(renamed)) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("_data", renamed.getAbsolutePath());
        values.put("_display_name", newName);
        try {
            context.getContentResolver().update(contentUri(renamed.getPath()), values, "_data=?", new String[]{mediaItem.path});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return renamed.getAbsolutePath();
    }

    /**
     * Renames the file a hidden item is restored to; its hide row keeps the new original path.
     */
    public static String renameMedia(Context context, HiddenItem hiddenItem, String newName) {
        File renamed = new File(new File(hiddenItem.originalPath).getParentFile(), newName);
        if (renamed.exists()) {
            return null;
        }
        LoadingHelper loadingHelper = new LoadingHelper(context);
        ContentValues values = new ContentValues();
        values.put("_data", renamed.getAbsolutePath());
        int rows = loadingHelper.getWritableDatabase().update("hide", values, "_id=?", new String[]{String.valueOf(hiddenItem.id)});
        loadingHelper.close();
        return rows > 0 ? renamed.getAbsolutePath() : null;
    }

    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    public static void shareFiles(Context context, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Share via");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Reads every image and video of the media store whose file exists: images into hiddenImages,
     * videos into selectedAlbumImages, both into allMedia, each in the saved sort order.
     */
    public static void refreshMedia(Context context) {
        ArrayList<MediaItem> images = queryMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ArrayList<MediaItem> videos = queryMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 3);
        String sortOrder = SortPrefs.getSortOrder(context);
        sort(images, sortOrder);
        sort(videos, sortOrder);
        IntentKeys.hiddenImages.clear();
        IntentKeys.hiddenImages.addAll(images);
        IntentKeys.selectedAlbumImages.clear();
        IntentKeys.selectedAlbumImages.addAll(videos);
        IntentKeys.allMedia.clear();
        IntentKeys.allMedia.addAll(images);
        IntentKeys.allMedia.addAll(videos);
        sort(IntentKeys.allMedia, "Date_DESC");
    }

    public static ArrayList<MediaItem> queryMedia(Context context, Uri uri, int mediaType) {
        ArrayList<MediaItem> list = new ArrayList<>();
        SimpleDateFormat labelFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        try (Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, "datetaken DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }
                MediaItem mediaItem = new MediaItem();
                mediaItem.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                mediaItem.mediaType = mediaType;
                mediaItem.path = path;
                mediaItem.name = file.getName();
                mediaItem.folderPath = file.getParent();
                mediaItem.bucketId = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
                mediaItem.bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                mediaItem.dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow("datetaken"));
                if (mediaItem.dateTaken == 0) {
                    mediaItem.dateTaken = file.lastModified();
                }
                mediaItem.dateModified = String.valueOf(file.lastModified());
                mediaItem.size = String.valueOf(file.length());
                mediaItem.label = labelFormat.format(new Date(mediaItem.dateTaken));
                list.add(mediaItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reloads the media, then rebuilds the folder lists from it: filteredAlbums (photo folders),
     * albumList (video folders) and folders (every folder), each entry showing its newest file.
     */
    public static void refreshAlbums(Context context) {
        refreshMedia(context);
        IntentKeys.filteredAlbums.clear();
        IntentKeys.filteredAlbums.addAll(summarize(IntentKeys.hiddenImages, 1));
        IntentKeys.albumList.clear();
        IntentKeys.albumList.addAll(summarize(IntentKeys.selectedAlbumImages, 3));
        IntentKeys.folders.clear();
        IntentKeys.folders.addAll(summarize(IntentKeys.hiddenImages, 1));
        IntentKeys.folders.addAll(summarize(IntentKeys.selectedAlbumImages, 3));
    }

    public static ArrayList<AlbumSummary> summarize(ArrayList<MediaItem> media, int mediaType) {
        LinkedHashMap<String, AlbumSummary> byFolder = new LinkedHashMap<>();
        ArrayList<MediaItem> newestFirst = new ArrayList<>(media);
        sort(newestFirst, "Date_DESC");
        for (MediaItem mediaItem : newestFirst) {
            AlbumSummary summary = byFolder.get(mediaItem.folderPath);
            if (summary == null) {
                summary = new AlbumSummary();
                summary.bucketId = mediaItem.bucketId;
                summary.name = mediaItem.bucketName;
                summary.path = mediaItem.path;
                summary.mediaType = mediaType;
                byFolder.put(mediaItem.folderPath, summary);
            }
            summary.count++;
        }
        return new ArrayList<>(byFolder.values());
    }

    /**
     * Sorts the open album's lists (favoriteImages for photos, imagesToDelete for videos) in the
     * saved order.
     */
    public static void sortMedia(Context context) {
        String sortOrder = SortPrefs.getSortOrder(context);
        sort(IntentKeys.favoriteImages, sortOrder);
        sort(IntentKeys.imagesToDelete, sortOrder);
    }

    public static void sort(ArrayList<MediaItem> list, String sortOrder) {
        Comparator<MediaItem> comparator;
        if (sortOrder.startsWith("Name")) {
            comparator = (first, second) -> new File(first.path).getName().compareToIgnoreCase(new File(second.path).getName());
        } else if (sortOrder.startsWith("Size")) {
            comparator = (first, second) -> Long.compare(new File(first.path).length(), new File(second.path).length());
        } else {
            comparator = (first, second) -> Long.compare(first.dateTaken, second.dateTaken);
        }
        Collections.sort(list, sortOrder.endsWith("DESC") ? comparator.reversed() : comparator);
    }

    /**
     * Builds the Moment list: sourceList holds allMedia newest first, and headers one entry per
     * day with the index of that day's first item.
     */
    public static void collectMedia() {
        ArrayList<MediaItem> newestFirst = new ArrayList<>(IntentKeys.allMedia);
        sort(newestFirst, "Date_DESC");
        IntentKeys.sourceList.clear();
        IntentKeys.headers.clear();
        for (MediaItem mediaItem : newestFirst) {
            if (IntentKeys.headers.isEmpty() || !IntentKeys.headers.get(IntentKeys.headers.size() - 1).label.equals(mediaItem.label)) {
                FolderEntry header = new FolderEntry();
                header.label = mediaItem.label;
                header.firstIndex = IntentKeys.sourceList.size();
                IntentKeys.headers.add(header);
            }
            IntentKeys.sourceList.add(mediaItem);
        }
    }

    /**
     * Orders allMedia by the files' modification time, newest first, for the recent strip.
     */
    public static void filterRecent() {
        Collections.sort(IntentKeys.allMedia, (first, second) -> Long.compare(new File(second.path).lastModified(), new File(first.path).lastModified()));
    }

    /**
     * Removes entry index of a list that a grid reads, on the UI thread where the grid reads it,
     * and redraws the grid. The tasks call it from their background step, walking backwards, so
     * the removals still to come keep their indices.
     */
    public static void removeOnUiThread(Activity activity, final List<?> list, final int index, final BaseAdapter adapter) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                list.remove(index);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
