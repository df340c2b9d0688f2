package app.timeline;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.alvolor.spintowin.letest.superactivity.superAlbumItemActivity;
import com.spinbitapps.spintowin.spintoearn.R;

import app.adapter.FolderAdapter;
import app.gallery.FileUtils;
import app.gallery.IntentKeys;

/**
 * The Folder tab: the image albums of the media store (IntentKeys.filteredAlbums). A tap opens
 * the album in superAlbumItemActivity.
 */
public class FolderFragment extends Fragment {
    /** The tab on screen; the album screens redraw it through refresh() after they change files. */
    public static FolderFragment instance;
    public GridView gridView;
    public FolderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        View view = inflater.inflate(R.layout.superfragment_folder, container, false);
        gridView = view.findViewById(R.id.gvFolder);
        gridView.setOnItemClickListener((parent, item, position, id) -> {
            Intent intent = new Intent(getActivity(), superAlbumItemActivity.class);
            intent.putExtra(IntentKeys.albumNameKey, IntentKeys.filteredAlbums.get(position).name);
            intent.putExtra(IntentKeys.bucketIdKey, IntentKeys.filteredAlbums.get(position).bucketId);
            startActivity(intent);
        });
        new LoadAlbumsTask().execute();
        return view;
    }

    /**
     * Redraws the albums from IntentKeys.filteredAlbums, which the caller has just rebuilt.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the images and their albums from the media store, then shows the albums.
     */
    public class LoadAlbumsTask extends AsyncTask<Void, Void, Void> {
        public Void doInBackground(Void... voids) {
            FileUtils.refreshAlbums(gridView.getContext());
            return null;
        }

        public void onPostExecute(Void result) {
            adapter = new FolderAdapter(gridView.getContext(), IntentKeys.filteredAlbums);
            gridView.setAdapter(adapter);
        }
    }
}
