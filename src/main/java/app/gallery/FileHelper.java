/*
 * Keeps the platform MediaStore index in step with file changes: insertMedia adds a row for a
 * file, updateMedia points an existing row at a new path, and deleteMedia removes the file and its
 * row. The type string picks the table, "img" for images and "vid" for videos; insert, update and
 * delete do nothing in the index for other values, while getBucketId and getLatLong query videos
 * for any type but "img". Image inserts and all updates first read the stored location through
 * getLatLong so it is written again with the new data. Each write builds a fresh ContentValues in
 * the shared values field, and exceptions from the provider are logged, not thrown.
 */
package app.gallery;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class FileHelper {
    public Context context;
    public ContentValues values;

    public FileHelper(Context context) {
        this.context = context;
    }

    public void insertMedia(File file, String type) {
        // The location is looked up under the file's own path, so it only carries over when the
        // index already has a row for that path; otherwise getLatLong gives {"", ""} and only
        // _data is written.
        String[] latLong = getLatLong(file.getAbsolutePath(), type);
        try {
            this.values = new ContentValues();
            if (type.equals("img")) {
                if (latLong[0].isEmpty() && latLong[1].isEmpty()) {
                    this.values.put("_data", file.getAbsolutePath());
                } else {
                    this.values.put("_data", file.getAbsolutePath());
                    // Index 0 is longitude and index 1 latitude, the order getLatLong returns them
                    // in.
                    this.values.put("longitude", latLong[0]);
                    this.values.put("latitude", latLong[1]);
                }
                this.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.values);
            } else if (type.equals("vid")) {
                this.values.put("_data", file.getAbsolutePath());
                // Videos are inserted with the path alone; the latLong read above is not put into
                // this row.
                this.context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.values);
            }
        } catch (Exception e) {
            StringBuilder message = new StringBuilder("broadcastUri: ");
            message.append(e.getMessage());
            Log.d("insert", message.toString());
        }
    }

    public void updateMedia(String type, String newPath, String oldPath) {
        this.values = new ContentValues();
        // The location is read under oldPath because the index row is still keyed by it until the
        // update below runs; a lookup by newPath would find nothing yet.
        String[] latLong = getLatLong(oldPath, type);
        try {
            if (type.equals("img")) {
                if (latLong[0].isEmpty() && latLong[1].isEmpty()) {
                    this.values.put("_data", newPath);
                } else {
                    this.values.put("_data", newPath);
                    this.values.put("longitude", latLong[0]);
                    this.values.put("latitude", latLong[1]);
                }
                // The where clause _data=? with oldPath limits the update to rows for that exact
                // path; when none match, nothing changes and no exception is raised.
                this.context.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.values, "_data=?", new String[]{oldPath});
            } else if (type.equals("vid")) {
                if (latLong[0].isEmpty() && latLong[1].isEmpty()) {
                    this.values.put("_data", newPath);
                } else {
                    this.values.put("_data", newPath);
                    this.values.put("longitude", latLong[0]);
                    this.values.put("latitude", latLong[1]);
                }
                this.context.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.values, "_data=?", new String[]{oldPath});
            }
        } catch (Exception e) {
            StringBuilder message = new StringBuilder("updateData: ");
            message.append(e.getMessage());
            Log.d("update", message.toString());
        }
    }

    /**
     * The file on disk is deleted first, whatever the type and whatever the index call does
     * afterwards; for a type other than "img" or "vid" only the file is removed.
     */
    public void deleteMedia(String type, String path) {
        new File(path).delete();
        String imageType = "img";
        type.equals(imageType);
        try {
            if (type.equals(imageType)) {
                this.context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
            } else if (type.equals("vid")) {
                this.context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
            }
        } catch (Exception e) {
            StringBuilder message = new StringBuilder("deleteData: ");
            message.append(e.getMessage());
            Log.d("delete", message.toString());
        }
    }

    public static String getExtension(String name) {
        String noExtension = "";
        // 46 is the char code of '.', so the text after the last dot is returned: "photo.jpg"
        // gives "jpg", "a.tar.gz" gives "gz", "README" gives "" and "name." gives "".
        int lastIndexOf = name.lastIndexOf(46);
        return lastIndexOf != -1 ? name.substring(lastIndexOf + 1, name.length()) : noExtension;
    }

    /**
     * Returns the bucket_id of a row matching both bucket name and path; when several rows match,
     * the loop keeps the last one, and no match or any exception, such as from a null cursor,
     * leaves "".
     */
    public String getBucketId(String path, String bucketName, String type) {
        String[] projection;
        Uri uri;
        String bucketIdColumn = "bucket_id";
        String bucketId = "";
        if (type.equals("img")) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            projection = new String[]{bucketIdColumn};
        } else {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            projection = new String[]{bucketIdColumn};
        }
        try {
            Cursor cursor = this.context.getContentResolver().query(uri, projection, "bucket_display_name=? AND _data=?", new String[]{bucketName, path}, null);
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow(bucketIdColumn);
            while (cursor.moveToNext()) {
                bucketId = cursor.getString(columnIndexOrThrow);
            }
            cursor.close();
            return bucketId;
        } catch (Exception e) {
            StringBuilder message = new StringBuilder("getBucketId: ");
            message.append(e.getMessage());
            Log.d(bucketIdColumn, message.toString());
            return bucketId;
        }
    }

    /**
     * Returns {longitude, latitude}, longitude first, from the first matching row. Stays {"", ""}
     * on no match, no location or failure. Any type other than "img" queries videos.
     */
    public String[] getLatLong(String path, String type) {
        String[] projection;
        Uri uri;
        String[] latLong = {"", ""};
        try {
            if (type.equals("img")) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                projection = new String[]{"longitude", "latitude"};
            } else {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                projection = new String[]{"longitude", "latitude"};
            }
            Cursor cursor = this.context.getContentResolver().query(uri, projection, "_data =?", new String[]{path}, null);
            // Only the first matching row is read; a null cursor throws here and lands in the
            // catch, which logs and keeps {"", ""}.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                latLong = new String[]{cursor.getString(cursor.getColumnIndex("longitude")),
                        cursor.getString(cursor.getColumnIndex("latitude"))};
                // A row without a location holds nulls there, read as no location.
                if (latLong[0] == null || latLong[1] == null) {
                    latLong = new String[]{"", ""};
                }
            }
            cursor.close();
        } catch (Exception e) {
            StringBuilder message = new StringBuilder("superLoadLocation: ");
            message.append(e.getMessage());
            Log.d("lat_long", message.toString());
        }
        return latLong;
    }
}
