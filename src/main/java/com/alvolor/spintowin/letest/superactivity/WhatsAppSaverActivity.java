/*
 * Shows the files of WhatsApp's status folder, newest first, in a TickGridAdapter grid and copies
 * the ticked ones on demand. onCreate reads and filters the folder once, so statuses that arrive
 * later appear only when the screen is opened again. saveSelected copies each ticked file into
 * IntentKeys.galleryPath, registers it as photo or video, then clears the ticks.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.spinbitapps.spintowin.spintoearn.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.gallery.FileHelper;
import app.gallery.FileUtils;
import app.gallery.IntentKeys;
import app.gallery.ToolbarHelper;

/**
 * WhatsApp status saver: the photos and videos of WhatsApp's status folder in a grid. The user
 * ticks some and saves them into the app's own folder, where the gallery shows them.
 */
public class WhatsAppSaverActivity extends AppCompatActivity {
    /**
     * Built when the activity object is created, from the external storage root.
     */
    public String statusPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
    public ArrayList<File> statusFiles = new ArrayList<>();
    public ArrayList<File> selectedFiles = new ArrayList<>();
    public GridView gridView;
    public TickGridAdapter<File> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_whatsapp_saver);
        ToolbarHelper.setUp(this, "Status Saver");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        File[] files = new File(statusPath).listFiles();
        // listFiles gives null when the folder is missing or unreadable; the grid is then empty
        // and the no-data text shows.
        if (files != null) {
            for (File file : files) {
                // matches needs the whole name to fit, so "a.JPG" passes (the pattern ignores
                // case) while ".nomedia" or "a.jpg.tmp" do not; videos are left to
                // FileUtils.isVideo.
                if (file.isFile() && (FileUtils.isVideo(file.getName()) || file.getName().matches("(?i).*\\.(jpg|jpeg|png|webp|gif)"))) {
                    statusFiles.add(file);
                }
            }
        }
        // Newest status first, as WhatsApp shows them.
        Collections.sort(statusFiles, new Comparator<File>() {
            public int compare(File first, File second) {
                // Arguments are swapped for descending order; Long.compare avoids the overflow
                // that subtracting and casting to int could hit.
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });
        findViewById(R.id.tvNodata).setVisibility(statusFiles.isEmpty() ? View.VISIBLE : View.GONE);
        gridView = findViewById(R.id.gvStatus);
        adapter = new TickGridAdapter<>(this, statusFiles, selectedFiles);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
        findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveSelected();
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
     * Copies the ticked statuses into the app's folder and registers each copy with the media
     * store.
     */
    public void saveSelected() {
        if (selectedFiles.isEmpty()) {
            Toast.makeText(this, "Select the statuses to save", Toast.LENGTH_SHORT).show();
            return;
        }
        File folder = new File(IntentKeys.galleryPath);
        folder.mkdirs();
        FileHelper fileHelper = new FileHelper(this);
        // Counts only the copies FileUtils reports as done, so the toast can show fewer than were
        // ticked.
        int saved = 0;
        for (File file : selectedFiles) {
            // The copy keeps the status's file name.
            File copy = new File(folder, file.getName());
            if (FileUtils.copyFile(file.getAbsolutePath(), copy.getAbsolutePath())) {
                // Registered as "vid" or "img" by the same video test the grid uses for its
                // marker.
                fileHelper.insertMedia(copy, FileUtils.isVideo(file.getName()) ? "vid" : "img");
                saved++;
            }
        }
        // Clearing the shared list and redrawing unticks every cell, ready for another pick.
        selectedFiles.clear();
        adapter.notifyDataSetChanged();
        Toast.makeText(this, saved + " statuses saved to " + folder.getName(), Toast.LENGTH_SHORT).show();
    }
}
