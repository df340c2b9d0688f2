/*
 * Shows the saved favourites in a grid and opens the viewer on a tapped one. onResume reloads the
 * list into the static PhotoGalleryData.photos and refreshes the adapter, which reads that shared
 * field on every call instead of keeping its own copy. Because the adapter and grid fields are
 * static, code outside this class can refresh the grid while this screen exists.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.spinbitapps.spintowin.spintoearn.R;

import java.util.ArrayList;

import app.gallery.IntentKeys;
import app.gallery.LoadingHelper;
import app.gallery.PhotoGalleryData;
import app.gallery.ToolbarHelper;
import app.model.MediaItem;

/**
 * The favourites (LoadingHelper.getFavorites, kept in PhotoGalleryData.photos) in a grid. A tap
 * opens the viewer in "fav" mode on that item. The grid reloads each time the screen shows, and
 * the viewer refreshes it through the static favouriteAdapter / favouriteList.
 */
public class FavouriteActivity extends AppCompatActivity {

    /**
     * Static and replaced on every onCreate, so it points at the newest instance's adapter;
     * onResume relies on onCreate having set it first.
     */
    public static BaseAdapter favouriteAdapter;
    public static GridView favouriteList;
    public TextView noFavouriteText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_favourite);
        ToolbarHelper.setUp(this, "Favourites");

        noFavouriteText = findViewById(R.id.tvNoFavourite);
        favouriteList = findViewById(R.id.gvFavourite);
        favouriteAdapter = new FavouriteGridAdapter();
        favouriteList.setAdapter(favouriteAdapter);
        // The position passed on is the index into PhotoGalleryData.photos, which the grid shows
        // in the same order.
        favouriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FavouriteActivity.this, superShowImageActivity.class);
                intent.putExtra("image_type", "fav");
                intent.putExtra(IntentKeys.positionKey, position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queried on every return to the screen, so favourites changed elsewhere show up; the
        // helper is closed as soon as the list is read.
        LoadingHelper database = new LoadingHelper(this);
        ArrayList<MediaItem> favourites = database.getFavorites();
        database.close();
        // getFavorites gives null for an empty table.
        PhotoGalleryData.photos = favourites == null ? new ArrayList<MediaItem>() : favourites;
        favouriteAdapter.notifyDataSetChanged();
        // The empty-state text follows the list just loaded.
        noFavouriteText.setVisibility(PhotoGalleryData.photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads PhotoGalleryData.photos on each call, so the grid follows the list the viewer puts
     * there.
     */
    public class FavouriteGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null shared list shows as an empty grid instead of failing.
            return PhotoGalleryData.photos == null ? 0 : PhotoGalleryData.photos.size();
        }

        @Override
        public Object getItem(int position) {
            return PhotoGalleryData.photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(FavouriteActivity.this).inflate(R.layout.superadapter_favourite_item, parent, false);
            }
            MediaItem item = PhotoGalleryData.photos.get(position);
            // Thumbnails are cropped to 300x300 so all cells match; a recycled cell receives the
            // new image in place of the old one.
            Glide.with(FavouriteActivity.this).load(item.path).override(300, 300).centerCrop()
                    .into((ImageView) convertView.findViewById(R.id.ivFavourite));
            // Only items whose mediaType is 3 show the video marker; it is set on every bind
            // because cells are recycled.
            convertView.findViewById(R.id.ivFavouriteVideo).setVisibility(item.mediaType == 3 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
