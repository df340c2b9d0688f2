/*
 * Declares an AsyncTask subtype that also owns items, a static GalleryItem list created once when
 * the class loads and shared through the class itself.
 */
package app.gallery;

import android.os.AsyncTask;

import app.model.GalleryItem;

import java.util.ArrayList;

public class GalleryData extends AsyncTask<Void, Void, Void> {

    public static ArrayList<GalleryItem> items;

    static {
        new ArrayList<>();
        items = new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    protected Void doInBackground(Void... voids) {
        throw new AbstractMethodError();
    }
}
