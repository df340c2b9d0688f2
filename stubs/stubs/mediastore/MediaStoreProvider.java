/*
 * Stands in for the device's media store (the MediaStore provider, authority "media") and its media
 * scanner, which the host supplies on a phone and Robolectric does not. Backed by SQLite; answers
 * the external Images, Video and Files URIs, fills the columns a device derives from _data, and
 * indexes a file on ACTION_MEDIA_SCANNER_SCAN_FILE. Registered by tests (see testutil.MediaFixtures);
 * the app's manifest does not declare it.
 */
package stubs.mediastore;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";
    public static final int MEDIA_TYPE_NONE = 0;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 3;

    public static final Set<String> COLUMNS = new HashSet<>(Arrays.asList("_id", "_data", "_display_name", "title",
            "description", "bucket_id", "bucket_display_name", "datetaken", "date_added", "date_modified", "mime_type",
            "media_type", "_size", "duration", "latitude", "longitude", "width", "height", "orientation", "is_pending",
            "relative_path"));

    public SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "external.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                database.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                        + " _display_name TEXT, title TEXT, description TEXT, bucket_id TEXT, bucket_display_name TEXT,"
                        + " datetaken INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT,"
                        + " media_type INTEGER DEFAULT 0, _size INTEGER, duration INTEGER, latitude REAL, longitude REAL,"
                        + " width INTEGER, height INTEGER, orientation INTEGER DEFAULT 0, is_pending INTEGER DEFAULT 0,"
                        + " relative_path TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scan(new File(intent.getData().getPath()));
            }
        }, filter, Context.RECEIVER_EXPORTED);
        return true;
    }

    /**
     * The media type a URI is limited to: images, video, or -1 for the Files table (everything).
     */
    public static int uriMediaType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() >= 2 && segments.get(1).equals("images")) {
            return MEDIA_TYPE_IMAGE;
        }
        if (segments.size() >= 2 && segments.get(1).equals("video")) {
            return MEDIA_TYPE_VIDEO;
        }
        return -1;
    }

    public static String where(Uri uri, String selection) {
        StringBuilder where = new StringBuilder("1");
        int mediaType = uriMediaType(uri);
        if (mediaType != -1) {
            where.append(" AND media_type=").append(mediaType);
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            where.append(" AND _id=").append(last);
        }
        if (selection != null && !selection.isEmpty()) {
            where.append(" AND (").append(selection).append(")");
        }
        return where.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null);
        String type = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return type;
    }

    /**
     * Like the device, a row given only _data gets its name, folder, type, size and dates from the
     * file; a row with no _data gets a file in Pictures or Movies named after _display_name.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = known(values);
        int mediaType = uriMediaType(uri);
        if (!row.containsKey("_data")) {
            String name = row.containsKey("_display_name") ? row.getAsString("_display_name") : "media_" + System.currentTimeMillis();
            if (mediaType == MEDIA_TYPE_IMAGE && !name.contains(".")) {
                name = name + ".jpg";
            }
            File folder = new File(Environment.getExternalStorageDirectory(),
                    mediaType == MEDIA_TYPE_VIDEO ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
            folder.mkdirs();
            row.put("_data", new File(folder, name).getAbsolutePath());
        }
        fillFromFile(row, new File(row.getAsString("_data")), mediaType);
        long id = helper.getWritableDatabase().insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        if (id == -1) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(contentUri(row.getAsInteger("media_type")), id);
    }

    /**
     * A new _data moves the row: its name and folder columns follow the new path.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = known(values);
        if (row.containsKey("_data")) {
            File file = new File(row.getAsString("_data"));
            row.put("_display_name", file.getName());
            row.put("bucket_id", bucketId(file));
            row.put("bucket_display_name", file.getParentFile().getName());
        }
        if (row.size() == 0) {
            return 0;
        }
        int count = helper.getWritableDatabase().update("files", row, where(uri, selection), selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete("files", where(uri, selection), selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = query(uri, new String[]{"_data"}, null, null, null);
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(path);
        if (mode.contains("w")) {
            file.getParentFile().mkdirs();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * What the device's scanner does for one file: an existing media file gets (or refreshes) its
     * row, a file that is gone loses it. Other files are left out.
     */
    public void scan(File file) {
        String path = file.getAbsolutePath();
        if (!file.exists()) {
            delete(contentUri(-1), "_data=?", new String[]{path});
            return;
        }
        int mediaType = mediaType(path);
        if (mediaType == MEDIA_TYPE_NONE) {
            return;
        }
        ContentValues row = new ContentValues();
        row.put("_data", path);
        fillFromFile(row, file, mediaType);
        Cursor cursor = query(contentUri(-1), new String[]{"_id"}, "_data=?", new String[]{path}, null);
        boolean known = cursor.moveToFirst();
        cursor.close();
        if (known) {
            helper.getWritableDatabase().update("files", row, "_data=?", new String[]{path});
            notifyChange(contentUri(mediaType));
        } else {
            insert(contentUri(mediaType), row);
        }
    }

    public void fillFromFile(ContentValues row, File file, int uriMediaType) {
        String path = file.getAbsolutePath();
        int mediaType = uriMediaType != -1 ? uriMediaType : mediaType(path);
        row.put("media_type", mediaType);
        putIfAbsent(row, "_display_name", file.getName());
        String name = file.getName();
        putIfAbsent(row, "title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        putIfAbsent(row, "mime_type", mimeType(path));
        row.put("bucket_id", bucketId(file));
        row.put("bucket_display_name", file.getParentFile() != null ? file.getParentFile().getName() : "");
        if (file.exists()) {
            row.put("_size", file.length());
            row.put("date_modified", file.lastModified() / 1000);
            putIfAbsent(row, "date_added", file.lastModified() / 1000);
            long taken = file.lastModified();
            if (mediaType == MEDIA_TYPE_IMAGE) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                row.put("width", options.outWidth);
                row.put("height", options.outHeight);
                try {
                    ExifInterface exif = new ExifInterface(path);
                    double[] latLong = exif.getLatLong();
                    if (latLong != null && !row.containsKey("latitude")) {
                        row.put("latitude", latLong[0]);
                        row.put("longitude", latLong[1]);
                    }
                    String original = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
                    if (original != null) {
                        taken = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(original).getTime();
                    }
                } catch (Exception e) {
                    // Not a readable JPEG: no location, file time as date taken.
                }
            }
            putIfAbsent(row, "datetaken", taken);
        }
    }

    public static void putIfAbsent(ContentValues row, String key, Object value) {
        if (row.get(key) == null) {
            if (value instanceof Long) {
                row.put(key, (Long) value);
            } else {
                row.put(key, String.valueOf(value));
            }
        }
    }

    public static ContentValues known(ContentValues values) {
        ContentValues row = new ContentValues();
        if (values != null) {
            for (String key : values.keySet()) {
                if (COLUMNS.contains(key) && !key.equals("_id")) {
                    Object value = values.get(key);
                    if (value == null) {
                        row.putNull(key);
                    } else {
                        row.put(key, String.valueOf(value));
                    }
                }
            }
        }
        return row;
    }

    /**
     * The device's bucket id: the hash of the lower-cased folder path.
     */
    public static String bucketId(File file) {
        File parent = file.getParentFile();
        return String.valueOf(parent == null ? 0 : parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
    }

    public static int mediaType(String path) {
        String mime = mimeType(path);
        if (mime.startsWith("image/")) {
            return MEDIA_TYPE_IMAGE;
        }
        return mime.startsWith("video/") ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_NONE;
    }

    public static String mimeType(String path) {
        String extension = path.contains(".") ? path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
        switch (extension) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "bmp":
                return "image/bmp";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "mkv":
                return "video/x-matroska";
            case "webm":
                return "video/webm";
            case "wmv":
                return "video/x-ms-wmv";
            case "avi":
                return "video/avi";
            case "mov":
                return "video/quicktime";
            default:
                return "application/octet-stream";
        }
    }

    public static Uri contentUri(int mediaType) {
        String path = mediaType == MEDIA_TYPE_IMAGE ? "images/media" : mediaType == MEDIA_TYPE_VIDEO ? "video/media" : "file";
        return Uri.parse("content://" + AUTHORITY + "/external/" + path);
    }

    public void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
