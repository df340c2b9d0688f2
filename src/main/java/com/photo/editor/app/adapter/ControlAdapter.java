/*
 * Binds a list of ControlItem tools to the editor's strip. Each row inflates
 * superadapter_control_item, and binding copies the item's icon resource and label into the views
 * its holder keeps. The adapter keeps a reference to the caller's list, so the list the editor
 * holds is the one shown.
 */
package com.photo.editor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.photo.editor.app.model.ControlItem;
import com.spinbitapps.spintowin.spintoearn.R;

import java.util.ArrayList;

/**
 * The editor's tool strip. Taps are caught by the RecyclerItemTouchListener the editor adds.
 */
public class ControlAdapter extends RecyclerView.Adapter<ControlAdapter.ControlViewHolder> {

    public Context context;
    public ArrayList<ControlItem> controlItems;

    public ControlAdapter(Context context, ArrayList<ControlItem> controlItems) {
        this.context = context;
        this.controlItems = controlItems;
    }

    @NonNull
    @Override
    public ControlViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ControlViewHolder(LayoutInflater.from(context).inflate(R.layout.superadapter_control_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ControlViewHolder holder, int position) {
        holder.icon.setImageResource(controlItems.get(position).iconResource);
        holder.label.setText(controlItems.get(position).label);
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so items added later show up after a notify
        // call.
        return controlItems.size();
    }

    public static class ControlViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView label;

        public ControlViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding does not search the row again.
            icon = itemView.findViewById(R.id.ivControl);
            label = itemView.findViewById(R.id.tvControl);
        }
    }
}
