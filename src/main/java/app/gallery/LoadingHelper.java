/*
 * Stores two tables in the SQLite database "hdgallery": hide, which records media moved to a
 * hidden location with the original path in _data and the current one in new_data, and favorite,
 * which records favorited media by media id. The add methods insert one row and then close the
 * database; the remove methods delete by key and leave it open. getHiddenItems and getFavorites
 * read all rows, delete those whose file no longer exists, and turn the rest back into model
 * objects carrying type, date and bucket fields.
 */
package app.gallery;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.GalleryItem;
import app.model.GalleryMedia;
import app.model.HiddenItem;
import app.model.MediaEntry;
import app.model.MediaItem;

import java.io.File;
import java.util.ArrayList;

public class LoadingHelper extends SQLiteOpenHelper {
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * The database lives in the app's own database folder. Version stays 1 and onUpgrade does
     * nothing, so a schema change here needs a version bump and a migration.
     */
    public LoadingHelper(Context context) {
        super(context, "hdgallery", null, 1);
    }

    /**
     * Runs once, when the database file is first created. In hide, _data is UNIQUE with NOCASE
     * collation, so hiding "/a/B.jpg" after "/a/b.jpg" conflicts; in favorite, media_id is UNIQUE,
     * so favoriting the same id twice leaves one row. SQLiteDatabase.insert reports such a
     * conflict by returning -1 rather than throwing.
     */
    public void onCreate(SQLiteDatabase database) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE hide");
        sb.append("(_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("media_id INTEGER,");
        sb.append("media_type INTEGER,");
        sb.append("datetaken INTEGER,");
        sb.append("bucket_id TEXT,");
        sb.append("bucket_display_name TEXT,");
        sb.append("_data" + " TEXT UNIQUE COLLATE NOCASE,");
        sb.append("new_data TEXT)");
        database.execSQL(sb.toString());
        StringBuilder favoriteTable = new StringBuilder();
        favoriteTable.append("CREATE TABLE favorite");
        favoriteTable.append("(_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        favoriteTable.append("media_id INTEGER UNIQUE,");
        favoriteTable.append("media_type INTEGER,");
        favoriteTable.append("datetaken INTEGER,");
        favoriteTable.append("bucket_id TEXT,");
        favoriteTable.append("bucket_display_name TEXT,");
        favoriteTable.append("_data TEXT)");
        database.execSQL(favoriteTable.toString());
    }

    /**
     * The favorite row gets its own autoincrement _id; the item's id goes into media_id, the
     * column that removeFavorite, isFavorite and the UNIQUE constraint all key on.
     */
    public void addFavorite(MediaItem mediaItem) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("media_id", Integer.valueOf(mediaItem.id));
        contentValues.put("media_type", Integer.valueOf(mediaItem.mediaType));
        contentValues.put("datetaken", Long.valueOf(mediaItem.dateTaken));
        contentValues.put("bucket_id", mediaItem.bucketId);
        contentValues.put("bucket_display_name", mediaItem.bucketName);
        contentValues.put("_data", mediaItem.path);
        writableDatabase.insert("favorite", null, contentValues);
        writableDatabase.close();
    }

    /**
     * Deletes by media_id, so id 42 gives the clause "media_id=42"; the int parameter keeps the
     * built clause purely numeric.
     */
    public void removeFavorite(int mediaId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("media_id=");
        sb.append(mediaId);
        writableDatabase.delete("favorite", sb.toString(), null);
    }

    /**
     * Deletes by the hide row's _id, which every addHidden overload sets to the media item's id.
     */
    public void removeHidden(int id) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("_id=");
        sb.append(id);
        writableDatabase.delete("hide", sb.toString(), null);
    }

    // Rows whose hidden file is gone are removed; returns null when the table is empty.
    public ArrayList<HiddenItem> getHiddenItems() {
        ArrayList<HiddenItem> arrayList = new ArrayList<>();
        try {
            // Because addHidden writes _id from the media id, this order is by media id
            // descending, not by when items were hidden.
            Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM hide ORDER BY _id DESC", null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // A null new_data makes new File throw, and the catch then returns null for
                    // the whole list.
                    String path = cursor.getString(cursor.getColumnIndex("new_data"));
                    if (new File(path).exists()) {
                        HiddenItem hiddenItem = new HiddenItem();
                        hiddenItem.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        hiddenItem.label = "";
                        hiddenItem.bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                        hiddenItem.originalPath = cursor.getString(cursor.getColumnIndex("_data"));
                        hiddenItem.path = cursor.getString(cursor.getColumnIndex("new_data"));
                        hiddenItem.mediaType = cursor.getInt(cursor.getColumnIndex("media_type"));
                        hiddenItem.date = cursor.getLong(cursor.getColumnIndex("datetaken"));
                        arrayList.add(hiddenItem);
                    } else {
                        // Rows whose hidden copy is gone are deleted so later loads skip them, and
                        // the loop moves on to the next row.
                        removeHidden(cursor.getInt(cursor.getColumnIndex("_id")));
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                // When every row was pruned, this is an empty list; null comes only from a table
                // with no rows at all or from an exception.
                return arrayList;
            }
            cursor.close();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when at least one favorite row carries this media id; any query exception reads as not
     * favorite.
     */
    public boolean isFavorite(int mediaId) {
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT * FROM favorite WHERE media_id=");
            sb.append(mediaId);
            Cursor cursor = readableDatabase.rawQuery(sb.toString(), null);
            boolean found = cursor.moveToFirst();
            cursor.close();
            return found;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Rows whose file is gone are removed; returns null when the table is empty.
    public ArrayList<MediaItem> getFavorites() {
        ArrayList<MediaItem> arrayList = new ArrayList<>();
        try {
            // Here _id is autoincrement, so the most recently added favorites come first.
            Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM favorite ORDER BY _id DESC", null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    if (new File(path).exists()) {
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.id = cursor.getInt(cursor.getColumnIndex("media_id"));
                        mediaItem.mediaType = cursor.getInt(cursor.getColumnIndex("media_type"));
                        mediaItem.label = "";
                        mediaItem.dateTaken = cursor.getLong(cursor.getColumnIndex("datetaken"));
                        mediaItem.bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                        mediaItem.bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                        mediaItem.path = cursor.getString(cursor.getColumnIndex("_data"));
                        arrayList.add(mediaItem);
                    } else {
                        // Pruned by media_id, the same key removeFavorite matches.
                        removeFavorite(cursor.getInt(cursor.getColumnIndex("media_id")));
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                return arrayList;
            }
            cursor.close();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each addHidden overload writes the media id into _id, so hide's primary key is the media id;
     * hiding an id already present, or an original path already present ignoring case, makes
     * insert return -1 and adds no row.
     */
    public void addHidden(MediaItem mediaItem, String newPath) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", Integer.valueOf(mediaItem.id));
        contentValues.put("media_type", Integer.valueOf(mediaItem.mediaType));
        contentValues.put("datetaken", Long.valueOf(mediaItem.dateTaken));
        contentValues.put("bucket_id", mediaItem.bucketId);
        contentValues.put("bucket_display_name", mediaItem.bucketName);
        contentValues.put("_data", mediaItem.path);
        contentValues.put("new_data", newPath);
        writableDatabase.insert("hide", null, contentValues);
        writableDatabase.close();
    }

    /**
     * Only ids, bucket and paths are stored by this overload; media_type and datetaken stay NULL
     * in the row.
     */
    public void addHidden(GalleryItem galleryItem, String newPath) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", Integer.valueOf(galleryItem.id));
        contentValues.put("bucket_id", galleryItem.bucketId);
        contentValues.put("bucket_display_name", galleryItem.bucketName);
        contentValues.put("_data", galleryItem.getPath());
        contentValues.put("new_data", newPath);
        writableDatabase.insert("hide", null, contentValues);
        writableDatabase.close();
    }

    /**
     * This overload does not write media_type, so that column stays NULL.
     */
    public void addHidden(MediaEntry mediaEntry, String newPath) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", Integer.valueOf(mediaEntry.id));
        contentValues.put("datetaken", mediaEntry.dateTaken);
        contentValues.put("bucket_id", mediaEntry.bucketId);
        contentValues.put("bucket_display_name", mediaEntry.bucketName);
        contentValues.put("_data", mediaEntry.path);
        contentValues.put("new_data", newPath);
        writableDatabase.insert("hide", null, contentValues);
        writableDatabase.close();
    }

    /**
     * Writes the same columns as the MediaItem overload, read from a GalleryMedia.
     */
    public void addHidden(GalleryMedia galleryMedia, String newPath) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", Integer.valueOf(galleryMedia.id));
        contentValues.put("media_type", Integer.valueOf(galleryMedia.mediaType));
        contentValues.put("datetaken", Long.valueOf(galleryMedia.dateTaken));
        contentValues.put("bucket_id", galleryMedia.bucketId);
        contentValues.put("bucket_display_name", galleryMedia.bucketName);
        contentValues.put("_data", galleryMedia.path);
        contentValues.put("new_data", newPath);
        writableDatabase.insert("hide", null, contentValues);
        writableDatabase.close();
    }
}
