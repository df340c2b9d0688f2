package media.gallery.app.core.util;

import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.alvolor.spintowin.letest.superactivity.superPlaceActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import media.gallery.app.core.adapter.AlbumAdapter;
import app.gallery.MediaDatabase;
import app.model.SelectableAlbum;

/**
 * Groups the photos by the city they were taken in. Each photo of the media store that has a
 * location and no row in the places database yet is looked up with the Geocoder; a photo whose
 * place has a city gets a row (area, city, state, country). The places are then handed to the
 * screen's grid.
 */
public class AlbumLoadTask extends AsyncTask<Void, Void, ArrayList<SelectableAlbum>> {
    public superPlaceActivity activity;
    public Geocoder geocoder;
    public MediaDatabase database;

    public AlbumLoadTask(superPlaceActivity activity) {
        this.activity = activity;
        this.geocoder = new Geocoder(activity, Locale.getDefault());
        this.database = new MediaDatabase(activity);
    }

    @Override
    protected void onPreExecute() {
        superPlaceActivity.isTaskRunning = true;
    }

    @Override
    protected ArrayList<SelectableAlbum> doInBackground(Void... voids) {
        database.open();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_data", "bucket_display_name", "latitude", "longitude"}, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            String path = cursor.getString(1);
            if (path == null || cursor.isNull(3) || cursor.isNull(4)) {
                continue;
            }
            Cursor stored = database.queryByPath(path);
            boolean known = stored.getCount() > 0;
            stored.close();
            if (known) {
                continue;
            }
            List<Address> addresses;
            try {
                addresses = geocoder.getFromLocation(cursor.getDouble(3), cursor.getDouble(4), 1);
            } catch (IOException e) {
                Log.d("AlbumLoadTask", "getFromLocation: " + e.getMessage());
                continue;
            }
            // a place with no city joins no group; it is looked up again on the next load
            if (addresses == null || addresses.isEmpty() || addresses.get(0).getLocality() == null) {
                continue;
            }
            Address address = addresses.get(0);
            File file = new File(path);
            database.insertLocation(cursor.getInt(0), file.getName(), path, String.valueOf(file.length()),
                    file.getParentFile().getName(), cursor.getString(2), file.getParent(), address.getSubLocality(),
                    address.getLocality(), address.getAdminArea(), address.getCountryName(),
                    String.valueOf(file.lastModified()), "img");
        }
        if (cursor != null) {
            cursor.close();
        }
        return database.getAlbums();
    }

    @Override
    protected void onPostExecute(ArrayList<SelectableAlbum> result) {
        superPlaceActivity.isTaskRunning = false;
        superPlaceActivity.albums.clear();
        superPlaceActivity.albums.addAll(result);
        superPlaceActivity.adapter = new AlbumAdapter(new ArrayList<>(superPlaceActivity.albums), activity, activity);
        activity.recyclerView.setAdapter(superPlaceActivity.adapter);
        activity.progressBar.setVisibility(View.GONE);
        activity.emptyView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
        superPlaceActivity.swipeRefreshLayout.setRefreshing(false);
    }
}
