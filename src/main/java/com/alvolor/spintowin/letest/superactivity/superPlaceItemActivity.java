package com.alvolor.spintowin.letest.superactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.spinbitapps.spintowin.spintoearn.R;

import java.io.File;
import java.util.ArrayList;

import app.model.FolderItem;
import app.model.GalleryItem;
import app.model.ImageItem;
import app.gallery.MediaDatabase;

/**
 * The photos of one place (extra "dCity") in a grid; a tap opens them in superPlaceShowActivity.
 * The list is static: the pager screens read and change it (galleryItems and cachedItems are the
 * same list).
 */
public class superPlaceItemActivity extends AppCompatActivity {
    public static boolean imageOpened;
    public static ArrayList<GalleryItem> galleryItems = new ArrayList<>();
    public static ArrayList<GalleryItem> cachedItems = galleryItems;
    public static String cityName;
    public static RecyclerView.Adapter galleryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.placeactivity_item);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cityName = getIntent().getStringExtra("dCity");
        ((TextView) toolbar.findViewById(R.id.tvTooltitle)).setText(cityName);
        ArrayList<FolderItem> items;
        // while the places are being built, the place screen hands the rows over as json
        if (superPlaceActivity.isTaskRunning && superPlaceActivity.json != null) {
            items = new Gson().fromJson(superPlaceActivity.json, new TypeToken<ArrayList<FolderItem>>() {
            }.getType());
        } else {
            MediaDatabase database = new MediaDatabase(this);
            database.open();
            items = database.getByCity(cityName);
        }
        buildGallery(items);
        RecyclerView recyclerView = findViewById(R.id.rvImages);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        galleryAdapter = new GalleryAdapter();
        recyclerView.setAdapter(galleryAdapter);
    }

    public static void buildGallery(ArrayList<FolderItem> items) {
        galleryItems.clear();
        for (FolderItem item : items) {
            ImageItem image = new ImageItem();
            image.id = item.id;
            image.path = item.path;
            image.name = item.name;
            image.size = item.size;
            image.lastModified = item.lastModified;
            image.folderPath = item.folderPath;
            image.bucketName = item.bucketName;
            galleryItems.add(image);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.placeadapter_image, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final GalleryItem item = galleryItems.get(position);
            Glide.with(superPlaceItemActivity.this).load(item.getPath()).override(200, 200).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageOpened = true;
                    Intent intent = new Intent(superPlaceItemActivity.this, superPlaceShowActivity.class);
                    intent.putExtra("folder_path", item.getPath());
                    intent.putExtra("folder_name", new File(item.getPath()).getParentFile().getName());
                    intent.putExtra("position", position);
                    intent.putExtra("image_name", new File(item.getPath()).getName());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return galleryItems.size();
        }
    }
}
