/*
 * Shows square thumbnails for the shared IntentKeys.albums list. The count, items and images are
 * read from that list on every call, so the widget shows whatever the list holds when it next
 * redraws.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.spinbitapps.spintowin.spintoearn.R;

import app.gallery.IntentKeys;

/**
 * Thumbnails of the recent items (IntentKeys.albums, the list the Moment tab fills as recent) for
 * the timeline's recent strip.
 */
public class RecentAdapter extends BaseAdapter {
    public Context context;

    public RecentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return IntentKeys.albums.size();
    }

    @Override
    public Object getItem(int position) {
        return IntentKeys.albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the shared list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView; otherwise a fresh one is built.
        ImageView thumbnail = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is decoded at 250×250, and the placeholder shows until the load finishes.
        Glide.with(context).load(IntentKeys.albums.get(position).path).placeholder(R.drawable.placeholder)
                .override(250, 250).into(thumbnail);
        return thumbnail;
    }
}
