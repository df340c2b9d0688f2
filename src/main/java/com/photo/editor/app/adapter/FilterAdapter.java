/*
 * Shows the FilterItem presets with one of them highlighted. selectedFilter holds the highlighted
 * position, and onBindViewHolder colours each name by comparing its position with it. A tap
 * updates it, rebinds every row and reports the position to the hosting context. The editor can
 * also move the highlight through setSelectedFilter, which does not trigger the callback.
 */
package com.photo.editor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.photo.editor.app.model.FilterItem;
import com.spinbitapps.spintowin.spintoearn.R;

import java.util.ArrayList;

/**
 * The editor's preset strip. A tap marks the preset and reports it to the context, which
 * implements OnFilterSelectedListener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    public interface OnFilterSelectedListener {
        void onFilterSelected(int position);
    }

    public Context context;
    public ArrayList<FilterItem> filterItems;
    /**
     * Starts at 0, so the first preset is highlighted until another one is chosen.
     */
    public int selectedFilter = 0;

    public FilterAdapter(Context context, ArrayList<FilterItem> filterItems) {
        this.context = context;
        this.filterItems = filterItems;
    }

    public void setSelectedFilter(int position) {
        selectedFilter = position;
        // Rebinding every row is what clears the old highlight as well as drawing the new one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.superadapter_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final FilterViewHolder holder, int position) {
        holder.thumbnail.setImageResource(filterItems.get(position).thumbnailResource);
        holder.name.setText(filterItems.get(position).name);
        holder.name.setBackgroundColor(ContextCompat.getColor(context,
                position == selectedFilter ? R.color.filter_selected : R.color.filter_unselected));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's position is read at tap time, because the position it was bound at
                // can change while the row is reused; the context must implement
                // OnFilterSelectedListener, or the cast below throws ClassCastException.
                setSelectedFilter(holder.getAdapterPosition());
                ((OnFilterSelectedListener) context).onFilterSelected(selectedFilter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterItems.size();
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView name;

        public FilterViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ivFilter);
            name = itemView.findViewById(R.id.tvFilter);
        }
    }
}
