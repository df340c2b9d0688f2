package com.alvolor.spintowin.letest.superactivity;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.spinbitapps.spintowin.spintoearn.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import app.gallery.FileHelper;
import app.gallery.FileUtils;
import app.gallery.IntentKeys;

/**
 * WhatsApp status saver: the photos and videos of WhatsApp's status folder in a grid. The user
 * ticks some and saves them into the app's own folder, where the gallery shows them.
 */
public class WhatsAppSaverActivity extends AppCompatActivity {
    public String statusPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
    public ArrayList<File> statusFiles = new ArrayList<>();
    public ArrayList<File> selectedFiles = new ArrayList<>();
    public GridView gridView;
    public StatusAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_whatsapp_saver);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTooltitle)).setText("Status Saver");
        File[] files = new File(statusPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && (isVideo(file) || file.getName().matches("(?i).*\\.(jpg|jpeg|png|webp|gif)"))) {
                    statusFiles.add(file);
                }
            }
        }
        // Newest status first, as WhatsApp shows them.
        Collections.sort(statusFiles, new Comparator<File>() {
            public int compare(File first, File second) {
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });
        findViewById(R.id.tvNodata).setVisibility(statusFiles.isEmpty() ? View.VISIBLE : View.GONE);
        gridView = findViewById(R.id.gvStatus);
        adapter = new StatusAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = statusFiles.get(position);
                if (!selectedFiles.remove(file)) {
                    selectedFiles.add(file);
                }
                adapter.notifyDataSetChanged();
            }
        });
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

    public static boolean isVideo(File file) {
        return file.getName().matches("(?i).*\\.(mp4|3gp|mkv|webm)");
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
        int saved = 0;
        for (File file : selectedFiles) {
            File copy = new File(folder, file.getName());
            if (FileUtils.copyFile(file.getAbsolutePath(), copy.getAbsolutePath())) {
                fileHelper.insertMedia(copy, isVideo(file) ? "vid" : "img");
                saved++;
            }
        }
        selectedFiles.clear();
        adapter.notifyDataSetChanged();
        Toast.makeText(this, saved + " statuses saved to " + folder.getName(), Toast.LENGTH_SHORT).show();
    }

    public class StatusAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return statusFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return statusFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(WhatsAppSaverActivity.this).inflate(R.layout.superadapter_album_item, parent, false);
            }
            File file = statusFiles.get(position);
            convertView.findViewById(R.id.imgVideo).setVisibility(isVideo(file) ? View.VISIBLE : View.GONE);
            convertView.findViewById(R.id.llSelected).setVisibility(selectedFiles.contains(file) ? View.VISIBLE : View.GONE);
            Glide.with(WhatsAppSaverActivity.this).load(file).placeholder(R.drawable.placeholder).override(250, 250).into((ImageView) convertView.findViewById(R.id.imgView));
            return convertView;
        }
    }
}
