package app.timeline;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.alvolor.spintowin.letest.superactivity.superVideoItemActivity;
import com.spinbitapps.spintowin.spintoearn.R;

import app.adapter.FolderAdapter;
import app.gallery.FileUtils;
import app.gallery.IntentKeys;

import java.io.File;

/**
 * The Videos tab: the video folders of the media store (IntentKeys.albumList). A tap opens the
 * folder in superVideoItemActivity, which keeps the videos whose folderPath equals the extra.
 */
public class VideosFragment extends Fragment {
    /** The tab on screen; the video album screen redraws it through refresh() after it changes files. */
    public static VideosFragment instance;
    public GridView gridView;
    public FolderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        View view = inflater.inflate(R.layout.superfragment_folder, container, false);
        gridView = view.findViewById(R.id.gvFolder);
        gridView.setOnItemClickListener((parent, item, position, id) -> {
            Intent intent = new Intent(getActivity(), superVideoItemActivity.class);
            intent.putExtra(IntentKeys.albumNameKey, IntentKeys.albumList.get(position).name);
            intent.putExtra(IntentKeys.bucketIdKey, new File(IntentKeys.albumList.get(position).path).getParent());
            startActivity(intent);
        });
        new LoadVideosTask().execute();
        return view;
    }

    /**
     * Redraws the folders from IntentKeys.albumList, which the caller has just rebuilt.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the videos and their folders from the media store, then shows the folders.
     */
    public class LoadVideosTask extends AsyncTask<Void, Void, Void> {
        public Void doInBackground(Void... voids) {
            FileUtils.refreshAlbums(gridView.getContext());
            return null;
        }

        public void onPostExecute(Void result) {
            adapter = new FolderAdapter(gridView.getContext(), IntentKeys.albumList);
            gridView.setAdapter(adapter);
        }
    }
}
