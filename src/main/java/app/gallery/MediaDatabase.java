/*
 * Keeps one SQLite table, "location", holding a file's place fields. Every method first calls
 * open(), which fetches the writable database and stores it in the public field, so callers never
 * need to open it themselves. Rows are removed by path, or by id and type together, but moves and
 * renames rewrite them by id alone. getAlbums groups the rows with a non-empty city into one
 * SelectableAlbum per city, and getByCity fills each one from a second query.
 */
package app.gallery;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.FolderItem;
import app.model.SelectableAlbum;

import java.util.ArrayList;

/**
 * The places database: one row per geotagged file with the place it was taken at (area, city,
 * state, country). type is "img" or "vid".
 */
public class MediaDatabase extends SQLiteOpenHelper {
    /**
     * The handle that the last open() fetched. It is null until the first call.
     */
    public SQLiteDatabase database;

    public MediaDatabase(Context context) {
        // Names the database file "places" at schema version 1. A null factory means SQLite's
        // default cursors are used.
        super(context, "places", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The table has no key or unique constraint, so inserting the same file twice leaves two
        // rows. Size and date_modified are stored as text.
        database.execSQL("CREATE TABLE location (id INTEGER, name TEXT, path TEXT, size TEXT, folder_name TEXT,"
                + " bucket_name TEXT, folder_path TEXT, area TEXT, city TEXT, state TEXT, country TEXT,"
                + " date_modified TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * The first call runs onCreate to build the table. SQLiteOpenHelper keeps the opened database,
     * so later calls return the same one.
     */
    public MediaDatabase open() {
        database = getWritableDatabase();
        return this;
    }

    public Cursor queryByPath(String path) {
        // A null column list returns every column. The caller owns the cursor and must close it.
        return open().database.query("location", null, "path=?", new String[]{path}, null, null, null);
    }

    public void deleteByPath(String path) {
        open().database.delete("location", "path=?", new String[]{path});
    }

    /**
     * Drops the row of a file that left the gallery (hidden or moved to the vault).
     */
    public void deleteById(String id, String type) {
        // Both id and type must match, so an image and a video that share an id number are kept
        // apart.
        open().database.delete("location", "id=? AND type=?", new String[]{id, type});
    }

    public long insertLocation(int id, String name, String path, String size, String folderName, String bucketName,
                               String folderPath, String area, String city, String state, String country,
                               String dateModified, String type) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("path", path);
        values.put("size", size);
        values.put("folder_name", folderName);
        values.put("bucket_name", bucketName);
        values.put("folder_path", folderPath);
        values.put("area", area);
        values.put("city", city);
        values.put("state", state);
        values.put("country", country);
        values.put("date_modified", dateModified);
        values.put("type", type);
        // Returns the new row id, or -1 if the insert fails.
        return open().database.insert("location", null, values);
    }

    /**
     * After a move: the row with this id takes the new name, path, folder and bucket.
     */
    public void updateLocation(String name, String path, String folderName, String bucketName, String folderPath, String id) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("path", path);
        values.put("folder_name", folderName);
        values.put("bucket_name", bucketName);
        values.put("folder_path", folderPath);
        // Matches on id alone, so every row with this id changes, whatever its type.
        open().database.update("location", values, "id=?", new String[]{id});
    }

    /**
     * The arguments run in the order path, name, id, unlike updateLocation.
     */
    public void updateName(String newPath, String newName, String id) {
        ContentValues values = new ContentValues();
        values.put("path", newPath);
        values.put("name", newName);
        open().database.update("location", values, "id=?", new String[]{id});
    }

    /**
     * One entry per city, named after it, holding its files.
     */
    public ArrayList<SelectableAlbum> getAlbums() {
        ArrayList<SelectableAlbum> albums = new ArrayList<>();
        // Rows with a null or empty city are skipped. DISTINCT gives one row per city, sorted
        // alphabetically.
        Cursor cursor = open().database.rawQuery("SELECT DISTINCT city FROM location WHERE city IS NOT NULL AND city != '' ORDER BY city", null);
        while (cursor.moveToNext()) {
            SelectableAlbum album = new SelectableAlbum();
            album.name = cursor.getString(0);
            // Runs one more query per city while the outer cursor is still open.
            album.items = getByCity(album.name);
            albums.add(album);
        }
        cursor.close();
        return albums;
    }

    public ArrayList<FolderItem> getByCity(String city) {
        ArrayList<FolderItem> items = new ArrayList<>();
        // Sorts on the text of date_modified, so "newest first" holds only if that text sorts the
        // same way the dates do.
        Cursor cursor = open().database.query("location", null, "city=?", new String[]{city}, null, null, "date_modified DESC");
        while (cursor.moveToNext()) {
            FolderItem item = new FolderItem();
            // Columns are looked up by name, so their order in the table does not matter.
            // folder_name and the place fields are not copied into the item.
            item.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            item.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            item.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
            item.size = cursor.getString(cursor.getColumnIndexOrThrow("size"));
            item.bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_name"));
            item.folderPath = cursor.getString(cursor.getColumnIndexOrThrow("folder_path"));
            item.lastModified = cursor.getString(cursor.getColumnIndexOrThrow("date_modified"));
            items.add(item);
        }
        cursor.close();
        return items;
    }
}
