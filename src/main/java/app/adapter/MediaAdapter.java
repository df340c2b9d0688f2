package app.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvolor.spintowin.letest.superactivity.superAlbumItemActivity;
import com.bumptech.glide.Glide;
import com.spinbitapps.spintowin.spintoearn.R;

import app.gallery.IntentKeys;

/**
 * Grid adapter over IntentKeys.favoriteImages, the album superAlbumItemActivity shows. Selection
 * lives in checkedItems, indexed the same way.
 */
public class MediaAdapter extends BaseAdapter {
    public SparseBooleanArray checkedPositions;
    public boolean[] checkedItems;
    public Activity activity;

    public MediaAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sized to the list each time an action mode starts; the tasks read it by list index.
     */
    public void resetSelection() {
        this.checkedItems = new boolean[IntentKeys.favoriteImages.size()];
        this.checkedPositions = new SparseBooleanArray();
    }

    public int getCount() {
        return IntentKeys.favoriteImages.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.superadapter_album_item, null);
            holder = new ViewHolder();
            holder.thumbnailView = convertView.findViewById(R.id.imgView);
            holder.videoIcon = convertView.findViewById(R.id.imgVideo);
            holder.selectedOverlay = convertView.findViewById(R.id.llSelected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The overlay shows only while an action mode is active.
        if (superAlbumItemActivity.currentActionMode != null && checkedItems[position]) {
            holder.selectedOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.selectedOverlay.setVisibility(View.GONE);
        }
        // Media type 3 is a video in the media store's terms.
        holder.videoIcon.setVisibility(IntentKeys.favoriteImages.get(position).mediaType == 3 ? View.VISIBLE : View.GONE);

        Glide.with(activity)
                .load(IntentKeys.favoriteImages.get(position).path)
                .placeholder(R.drawable.placeholder)
                .override(300, 300)
                .into(holder.thumbnailView);
        return convertView;
    }

    public class ViewHolder {
        public ImageView thumbnailView, videoIcon;
        public RelativeLayout selectedOverlay;
    }
}
