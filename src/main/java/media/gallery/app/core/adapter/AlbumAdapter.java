/*
 * Binds a list of places to tiles in a RecyclerView. Each tile shows the place's name with its
 * photo count and a cover taken from its first photo. The tile and its selection overlay both
 * carry their position as a tag and share one click listener. A long press on a tile puts the
 * place screen into selection mode, then passes the press on to the screen's onClick.
 */
package media.gallery.app.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.spintowin.letest.superactivity.superPlaceActivity;
import com.bumptech.glide.Glide;
import com.spinbitapps.spintowin.spintoearn.R;

import java.util.ArrayList;

import app.model.ListItem;
import app.model.SelectableAlbum;

/**
 * The places grid: one tile per place with its first photo as cover. Taps go to the screen's
 * click listener with the position as the view tag; a long press starts selection mode.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder> {
    public ArrayList<ListItem> items;
    public Context context;
    public View.OnClickListener listener;

    public AlbumAdapter(ArrayList<ListItem> items, Context context, View.OnClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter until
     * this is called again.
     */
    public void updateList(ArrayList<ListItem> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new AlbumHolder(LayoutInflater.from(context).inflate(R.layout.placeadapter_album, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        ListItem item = items.get(position);
        // For example, a place named Paris with 12 photos shows "Paris (12)".
        holder.name.setText(item.getName() + " (" + item.getItems().size() + ")");
        if (item.getItems().size() > 0) {
            // Glide decodes the cover at 300 by 300 instead of full size.
            Glide.with(context).load(item.getItems().get(0).path).override(300, 300).into(holder.cover);
        }
        // The shared listener reads the position from the tag, because one listener instance
        // serves every tile and its overlay.
        holder.album.setTag(position);
        holder.selectedView.setTag(position);
        holder.album.setOnClickListener(listener);
        holder.selectedView.setOnClickListener(listener);
        // The overlay shows only for a SelectableAlbum whose selected flag is set. Every other
        // item hides it.
        holder.selectedView.setVisibility(item instanceof SelectableAlbum && ((SelectableAlbum) item).selected ? View.VISIBLE : View.GONE);
        holder.album.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long press works only when the adapter was built with the place screen as its
                // context. Otherwise it returns false and the event is not consumed.
                if (!(context instanceof superPlaceActivity)) {
                    return false;
                }
                superPlaceActivity activity = (superPlaceActivity) context;
                activity.selectionMode = true;
                activity.optionsLayout.setVisibility(View.VISIBLE);
                // selectionMode is set first, so the screen's onClick treats the pressed tile as
                // the first selection and does not open it.
                activity.onClick(view);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's views once per holder so binding does not look them up again.
     */
    public static class AlbumHolder extends RecyclerView.ViewHolder {
        public View album;
        public ImageView cover;
        public TextView name;
        public View selectedView;

        public AlbumHolder(View itemView) {
            super(itemView);
            album = itemView.findViewById(R.id.frmAlbum);
            cover = itemView.findViewById(R.id.ivCover);
            name = itemView.findViewById(R.id.tvName);
            selectedView = itemView.findViewById(R.id.llSelected);
        }
    }
}
