/*
 * Lists every photo the media store knows, newest first, and lets the user tick some for a new
 * album. onCreate fills photoPaths and hands both lists to a TickGridAdapter, which edits
 * selectedPaths in place on each tap. createAlbum then copies the ticked files into the album
 * folder and registers each copy, and both ways out of the screen go through onBackPressed, which
 * reopens MainActivity.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.spinbitapps.spintowin.spintoearn.R;

import java.io.File;
import java.util.ArrayList;

import app.gallery.FileHelper;
import app.gallery.FileUtils;
import app.gallery.ToolbarHelper;

/**
 * Photo picker for a new album: MainActivity starts it with the album's name in "folderName" and
 * finishes itself. The ticked photos are copied into <external storage>/<folderName>/ and
 * registered with the media store; then the home screen opens again.
 */
public class PhotoSelectActivity extends AppCompatActivity {
    public String folderName;
    public ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Shared by reference with the adapter, which adds and removes paths on taps; it keeps tick
     * order.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public GridView gridView;
    public TickGridAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_photo_select);
        folderName = getIntent().getStringExtra("folderName");
        ToolbarHelper.setUp(this, "Add photos to " + folderName);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, null, null, "datetaken DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Rows whose file no longer exists are skipped, so the grid and the copy step only
                // see real files.
                if (new File(cursor.getString(0)).isFile()) {
                    photoPaths.add(cursor.getString(0));
                }
            }
            cursor.close();
        }
        findViewById(R.id.tvNodata).setVisibility(photoPaths.isEmpty() ? View.VISIBLE : View.GONE);
        gridView = findViewById(R.id.gvPhotoSelect);
        adapter = new TickGridAdapter<>(this, photoPaths, selectedPaths);
        gridView.setAdapter(adapter);
        // The adapter is also the click listener, so taps toggle ticks without any code here.
        gridView.setOnItemClickListener(adapter);
        findViewById(R.id.tvDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                createAlbum();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * MainActivity finished itself when it opened this screen, so going back opens it again.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void createAlbum() {
        if (selectedPaths.isEmpty()) {
            Toast.makeText(this, "Select photos for the new album", Toast.LENGTH_SHORT).show();
            return;
        }
        // The album folder sits at the root of external storage, named as the user typed it;
        // mkdirs does nothing when it already exists.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName + "/");
        folder.mkdirs();
        FileHelper fileHelper = new FileHelper(this);
        for (String path : selectedPaths) {
            // Each copy keeps its source file name inside the album folder.
            File copy = new File(folder, new File(path).getName());
            // Only copies that FileUtils reports as done are registered with the media store, as
            // images.
            if (FileUtils.copyFile(path, copy.getAbsolutePath())) {
                fileHelper.insertMedia(copy, "img");
            }
        }
        // The count shown is the number of photos ticked.
        Toast.makeText(this, selectedPaths.size() + " photos added to " + folderName, Toast.LENGTH_SHORT).show();
        // Leaving through onBackPressed brings the home screen back, as the back key does.
        onBackPressed();
    }
}
