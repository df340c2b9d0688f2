package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spinbitapps.spintowin.spintoearn.R;

import app.model.FolderSummary;

import java.util.ArrayList;

/**
 * Album cards (cover, name, item count) for the Folder and Videos tabs and for the "Copy To" /
 * "Move To" dialogs. An album's path is its cover file, so its folder is that path's parent.
 */
public class FolderAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<? extends FolderSummary> albums;

    public FolderAdapter(Context context, ArrayList<? extends FolderSummary> albums) {
        this.context = context;
        this.albums = albums;
    }

    public int getCount() {
        return albums.size();
    }

    public Object getItem(int position) {
        return albums.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.superadapter_folder, parent, false);
        }
        FolderSummary album = albums.get(position);
        ((TextView) convertView.findViewById(R.id.tvFolderName)).setText(album.name);
        ((TextView) convertView.findViewById(R.id.tvFolderCount)).setText(context.getString(R.string.albums_count, album.count));
        Glide.with(context)
                .load(album.path)
                .placeholder(R.drawable.placeholder)
                .override(300, 300)
                .into((ImageView) convertView.findViewById(R.id.imgCover));
        return convertView;
    }
}
