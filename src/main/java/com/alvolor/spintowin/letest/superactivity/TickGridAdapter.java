/*
 * Grid adapter that ticks and unticks entries of a caller's list by tap. It keeps the caller's two
 * lists by reference: items drives the cells, and selectedItems is edited in place, so the owning
 * activity reads the ticks straight from its own list. Entries become paths through toString,
 * which for a String is the string itself and for a File is its path.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.spinbitapps.spintowin.spintoearn.R;

import java.util.ArrayList;

import app.gallery.FileUtils;

/**
 * The picking grid of PhotoSelectActivity and WhatsAppSaverActivity: an album cell for each photo
 * or video (a path or a file); a tap ticks it or unticks it.
 */
public class TickGridAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {
    public Context context;
    public ArrayList<T> items;
    public ArrayList<T> selectedItems;

    public TickGridAdapter(Context context, ArrayList<T> items, ArrayList<T> selectedItems) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        T item = items.get(position);
        // ArrayList.remove(Object) matches with equals, which compares Strings by text and Files
        // by path; when nothing was removed the item is ticked instead.
        if (!selectedItems.remove(item)) {
            selectedItems.add(item);
        }
        // Redraws every cell so the tapped one's overlay follows the list.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.superadapter_album_item, parent, false);
        }
        T item = items.get(position);
        String path = item.toString();
        // Both markers are set on every bind because a recycled cell keeps the last item's state.
        convertView.findViewById(R.id.imgVideo).setVisibility(FileUtils.isVideo(path) ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.llSelected).setVisibility(selectedItems.contains(item) ? View.VISIBLE : View.GONE);
        Glide.with(context).load(path).placeholder(R.drawable.placeholder).override(250, 250).into((ImageView) convertView.findViewById(R.id.imgView));
        return convertView;
    }
}
