/*
 * Shows a two-column grid of location albums and lets the user open, select and delete them.
 * onCreate binds views and registers with DroidNet. onResume fills the static albums list from
 * MediaDatabase, starts an AlbumLoadTask when a network is up, and sets an AlbumAdapter built on a
 * copy of the list. Taps on tiles arrive in onClick with their position in albums as the view tag.
 * A confirmed delete removes files, database rows and GalleryData.items entries, and appends to
 * cached lists in preferences. Connectivity callbacks rebuild the list in the same way as
 * onResume, so both paths share albums, adapter and loadTask.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alvolor.spintowin.letest.superwidget.CustomGridlayoutManager;
import com.spinbitapps.spintowin.spintoearn.R;

import com.droidnet.DroidListener;
import com.droidnet.DroidNet;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import media.gallery.app.core.adapter.AlbumAdapter;
import media.gallery.app.core.adapter.EmptyAdapter;
import app.gallery.MediaDatabase;
import app.model.AdItem;
import app.model.Album;
import app.model.FolderItem;
import app.model.FooterEntry;
import app.model.ImageItem;
import app.model.ListItem;
import app.model.SelectableAlbum;
import media.gallery.app.core.util.AlbumLoadTask;
import app.gallery.FileHelper;
import app.gallery.GalleryData;

import java.io.File;
import java.util.ArrayList;

public class superPlaceActivity extends AppCompatActivity implements View.OnClickListener, DroidListener {
    /**
     * Static, so it outlives any one activity instance; onResume looks it up again and replaces
     * its refresh listener each time.
     */
    public static SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Scratch list used by the delete handler: parsed from the "icdir" or "vcdir" preference JSON,
     * appended to, then written back.
     */
    public ArrayList<Album> cachedItems;
    /**
     * Read in onResume to avoid starting a second AlbumLoadTask, and in onClick to decide whether
     * the tapped album's rows are serialized into json first; this class never assigns it.
     */
    public static boolean isTaskRunning = false;
    /**
     * Gson JSON of the tapped album's FolderItem rows, written only on the isTaskRunning branches
     * of onClick.
     */
    public static String json;
    /**
     * Registered in onCreate and removed in onDestroy; it delivers onInternetConnectivityChanged.
     */
    public DroidNet droidNet;
    /**
     * Replaced on every rebuild of the grid; the selection and delete code calls
     * notifyDataSetChanged or updateList on whichever instance is current.
     */
    public static AlbumAdapter adapter;
    /**
     * The list that view-tag positions index into. Adapters receive new ArrayList copies of it, so
     * later edits show only after updateList or a new adapter.
     */
    public static ArrayList<ListItem> albums;
    public LinearLayout optionsLayout;
    public RecyclerView recyclerView;
    public ImageView moreButton;
    /**
     * Holds the most recently started task; each start replaces the reference.
     */
    public static AlbumLoadTask loadTask;

    public TextView countText;
    public ImageView deleteButton;
    public MediaDatabase dbHelper;
    public ProgressBar progressBar;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Starts false and is only ever cleared in this class; while true, album taps select instead
     * of opening.
     */
    public boolean selectionMode = false;
    public ImageView shareButton;
    public FileHelper fileHelper;
    public Toolbar toolbar;
    public ImageView backButton;

    public ImageView emptyView;
    /**
     * selectedPositions and selectedItems are kept parallel, so the same index names the same
     * album in both; the llSelected branch relies on this when it removes by index.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList();
    public ArrayList<SelectableAlbum> selectedItems = new ArrayList();
    /**
     * Number of grid columns, set to 2 in onResume before the layout manager is built.
     */
    public int spanCount;
    /**
     * Dismissed by clearSelection when it is showing; this class never assigns it.
     */
    public PopupWindow popupWindow;
    /**
     * Position in albums that the single-album delete works on. It is set when an album is added
     * to the selection and moves to the last one still selected on deselect.
     */
    public int lastSelected;


    /**
     * Binds views and click listeners and registers for connectivity changes, but loads no data;
     * onResume does that on each return to the front. The spinner shown here is hidden by onResume
     * once it picks a list or the empty image.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.placefragment_place);
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // With home-as-up enabled, the toolbar's back arrow reaches onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTooltitle)).setText("Place");
        this.progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        this.progressBar.setVisibility(View.VISIBLE);
        this.emptyView = (ImageView) findViewById(R.id.tvEmpty);
        this.emptyView.setVisibility(View.GONE);
        MainActivity.dpToPx(16, this);
        MainActivity.dpToPx(66, this);
        this.recyclerView = (RecyclerView) findViewById(R.id.rvImages);
        this.optionsLayout = (LinearLayout) findViewById(R.id.llOptions);
        this.backButton = (ImageView) findViewById(R.id.ivBack);
        this.backButton.setOnClickListener(this);
        this.shareButton = (ImageView) findViewById(R.id.ivShare);
        this.shareButton.setOnClickListener(this);
        this.deleteButton = (ImageView) findViewById(R.id.ivDelete);
        this.deleteButton.setMaxWidth(this.optionsLayout.getHeight());
        this.deleteButton.setOnClickListener(this);
        this.moreButton = (ImageView) findViewById(R.id.ivMore);
        this.moreButton.setOnClickListener(this);
        this.countText = (TextView) findViewById(R.id.tvCount);
        // One editor is created here and reused by the delete handler; each write there calls
        // apply, which saves asynchronously.
        this.prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        fileHelper = new FileHelper(this);
        // DroidNet is reached through getInstance, and this activity adds itself as a listener;
        // onDestroy removes it again.
        droidNet = DroidNet.getInstance();
        droidNet.addInternetConnectivityListener(this);
        LinearLayout mAdview = (LinearLayout) findViewById(R.id.llAdview);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Removes this activity from DroidNet's listeners to pair with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        droidNet.removeInternetConnectivityChangeListener(this);
    }

    /**
     * The home arrow is routed through onBackPressed, and the call still falls through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate on every return to the front, rebuilding the layout manager, the
     * database helper and albums. It then picks one of four displays: first run while offline,
     * online (starting a task if none runs), offline with no stored albums (empty image), or
     * offline with stored albums (grid).
     */
    @Override
    public void onResume() {
        PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isAlbumChanged", false);
        this.spanCount = 2;
        this.recyclerView.setLayoutManager(new CustomGridlayoutManager(this, this.spanCount));
        this.recyclerView.setHasFixedSize(true);
        // A new helper is opened on each resume; onClick and the delete handler use this instance.
        this.dbHelper = new MediaDatabase(this);
        this.dbHelper.open();
        // A fresh list is assigned on each resume, so a previous resume's contents are not carried
        // over; it is filled from the database after the refresh listener is set.
        albums = new ArrayList();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srlPlace);
        swipeRefreshLayout.setRefreshing(false);
        // A pull to refresh while online clears albums and starts a new task without checking
        // isTaskRunning. The adapter it then sets is built from the emptied copy. While offline,
        // it shows the empty adapter only when albums is null and a toast otherwise. The spinner
        // is stopped in every case.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isNetworkAvailable()) {
                    albums.clear();
                    loadTask = new AlbumLoadTask(superPlaceActivity.this);
                    loadTask.execute(new Void[0]);
                    superPlaceActivity.adapter = new AlbumAdapter(new ArrayList(albums), superPlaceActivity.this, superPlaceActivity.this);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else if (albums == null) {
                    recyclerView.setAdapter(new EmptyAdapter());
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(superPlaceActivity.this, "No internet connection available", Toast.LENGTH_SHORT).show();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Stored albums are added before any branch runs, so every branch below starts from the
        // database contents.
        albums.addAll(this.dbHelper.getAlbums());
        // A first run while offline ends the same way as the two offline branches below: for
        // example, 0 stored albums shows the empty image and 3 shows a grid of 3.
        if (MainActivity.isFirstTime && !isNetworkAvailable()) {
            if (albums == null || albums.size() == 0) {
                this.progressBar.setVisibility(View.GONE);
                this.recyclerView.setAdapter(new EmptyAdapter());
                this.emptyView.setVisibility(View.VISIBLE);
            } else {
                adapter = new AlbumAdapter(new ArrayList(albums), this, this);
                this.recyclerView.setAdapter(adapter);
                this.recyclerView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
            }
        } else if (isNetworkAvailable()) {
            // Avoids a second concurrent load; this check does not change the flag, so it stays as
            // whoever set it left it.
            if (!(isTaskRunning)) {
                this.progressBar.setVisibility(View.VISIBLE);
                loadTask = new AlbumLoadTask(this);
                loadTask.execute(new Void[0]);
            }
            // While a task runs, the stored albums loaded above are shown until it delivers.
            // Built from a copy taken before the task finishes, so the first frame shows only what
            // the database already held.
            adapter = new AlbumAdapter(new ArrayList(albums), this, this);
            this.recyclerView.setAdapter(adapter);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
        } else if (albums == null || albums.size() == 0) {
            this.recyclerView.setAdapter(new EmptyAdapter());
            this.emptyView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
        } else {
            adapter = new AlbumAdapter(new ArrayList(albums), this, this);
            this.recyclerView.setAdapter(adapter);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
        }
        // The superclass call comes last, after the grid or the empty image has been chosen.
        super.onResume();
    }

    /**
     * Dispatches on view id. Album tiles (frmAlbum) and llSelected views carry their position in
     * albums as an Integer tag.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.frmAlbum:
                // The tag must hold an Integer; a missing tag throws NullPointerException on
                // unboxing.
                int pos = ((Integer) view.getTag()).intValue();
                // SelectableAlbum entries take this branch; any other entry falls through to the
                // plain open below.
                if (albums != null && albums.size() > 0 && albums.get(pos) instanceof SelectableAlbum) {
                    if (this.selectionMode) {
                        // Re-tapping an album that is already selected adds no duplicate and only
                        // redraws. With 2 of 5 albums selected, the counter reads "2/5".
                        if (!this.selectedPositions.contains(Integer.valueOf(pos))) {
                            this.selectedPositions.add(Integer.valueOf(pos));
                            this.lastSelected = pos;
                            this.selectedItems.add((SelectableAlbum) albums.get(pos));
                        }
                        ((SelectableAlbum) albums.get(pos)).selected = true;
                        superPlaceActivity.adapter.notifyDataSetChanged();
                        this.countText.setText(new StringBuilder().append(this.selectedItems.size()).append("/").append(albums.size()).toString());
                        return;
                    }

                    // Both branches open superPlaceItemActivity with the album's name as the
                    // "dCity" extra; while a task runs, the album's rows are serialized into the
                    // static json first.
                    if (!isTaskRunning) {
                        Intent mainIntent = new Intent(this, superPlaceItemActivity.class);
                        mainIntent.putExtra("dCity", albums.get(pos).getName());
                        startActivity(mainIntent);
                    } else {
                        ArrayList<FolderItem> folderItems = this.dbHelper.getByCity(albums.get(pos).getName());
                        json = new Gson().toJson(folderItems);
                        Log.d("dJson1", new StringBuilder().append("onclick: ").append(json).toString());
                        Intent mainIntent = new Intent(this, superPlaceItemActivity.class);
                        mainIntent.putExtra("dCity", albums.get(pos).getName());
                        startActivity(mainIntent);
                    }
                    return;
                }
                // This branch reopens the helper and reads the rows for the album's name up front,
                // but serializes them only when a task is running.
                this.dbHelper.open();
                ArrayList<FolderItem> folderItems = this.dbHelper.getByCity(albums.get(pos).getName());
                new Gson();
                Log.d("dIsTaskRunning", new StringBuilder().append("onclick: ").append(isTaskRunning).toString());
                if (!(isTaskRunning)) {
                    Intent mainIntent = new Intent(this, superPlaceItemActivity.class);
                    mainIntent.putExtra("dCity", albums.get(pos).getName());
                    startActivity(mainIntent);
                } else {
                    json = new Gson().toJson(folderItems);
                    Intent mainIntent = new Intent(this, superPlaceItemActivity.class);
                    Log.d("dJson1", new StringBuilder().append("onclick: ").append(json).toString());
                    mainIntent.putExtra("dCity", albums.get(pos).getName());
                    startActivity(mainIntent);
                }
                return;
            // The back icon bounces and clears the selection when anything is selected; with
            // nothing selected, the bounce is all that happens.
            case R.id.ivBack:
                findViewById(R.id.ivBack).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                if (this.selectedItems.size() > 0) {
                    clearSelection();
                    return;
                }
                return;
            // Only shows a confirmation dialog here; all deleting happens in the YES handler.
            case R.id.ivDelete:
                findViewById(R.id.ivDelete).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Delete");
                alertDialog.setMessage("Are you sure you want to delete?");
                // More than one selected item takes the multi-album loop over selectedPositions;
                // otherwise the single-album path runs on lastSelected, even when nothing is
                // selected.
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shared by every file handled in this click and overwritten only when a
                        // lookup finds a row, so it keeps the previous file's value otherwise.
                        String dbPath = "";
                        if (superPlaceActivity.this.selectedItems.size() > 1) {
                            for (int x = 0; x < superPlaceActivity.this.selectedPositions.size(); x++) {
                                // The parent folder is taken from the album's first item, so each
                                // album handled must have at least one item, or get(0) throws
                                // IndexOutOfBoundsException.
                                File f = new File(superPlaceActivity.albums.get(superPlaceActivity.this.selectedPositions.get(x).intValue()).getItems().get(0).path).getParentFile();
                                for (int y = 0; y < superPlaceActivity.albums.get(superPlaceActivity.this.selectedPositions.get(x).intValue()).getItems().size(); y++) {
                                    String fileName = superPlaceActivity.albums.get(superPlaceActivity.this.selectedPositions.get(x).intValue()).getItems().get(y).path;
                                    // Paths ending in .mp4, .mkv, .wmv or .3gp count as video
                                    // ("vid") and all others as image ("img"). The test is
                                    // case-sensitive, so "clip.MP4" is treated as an image.
                                    if (!fileName.endsWith(".mp4") && !fileName.endsWith(".mkv") && !fileName.endsWith(".wmv") && !fileName.endsWith(".3gp")) {
                                        try {
                                            // The return value is not used. On an exception the
                                            // call is made once more, and a second failure
                                            // propagates out of the dialog handler.
                                            superPlaceActivity.this.fileHelper.getBucketId(f.getAbsolutePath(), f.getName(), "img");
                                        } catch (Exception e) {
                                            Log.d("", new StringBuilder().append("onClick: ").append(e.getMessage()).toString());
                                            superPlaceActivity.this.fileHelper.getBucketId(f.getAbsolutePath(), f.getName(), "img");
                                        }
                                    } else {
                                        try {
                                            superPlaceActivity.this.fileHelper.getBucketId(f.getAbsolutePath(), f.getName(), "vid");
                                        } catch (Exception e) {
                                            Log.d("", new StringBuilder().append("onClick: ").append(e.getMessage()).toString());
                                            superPlaceActivity.this.fileHelper.getBucketId(f.getAbsolutePath(), f.getName(), "vid");
                                        }
                                    }
                                    // Only when File.delete returns true are the stored row, the
                                    // FileHelper media record, the cached list and
                                    // GalleryData.items updated.
                                    if (new File(fileName).delete()) {
                                        Cursor cursor = superPlaceActivity.this.dbHelper.queryByPath(fileName);
                                        if (cursor.getCount() > 0) {
                                            cursor.moveToFirst();
                                            dbPath = cursor.getString(cursor.getColumnIndex("path"));
                                        }
                                        if (!dbPath.isEmpty()) {
                                            superPlaceActivity.this.dbHelper.deleteByPath(dbPath);
                                        }
                                        // A new empty Album is appended to the cached list once
                                        // per deleted file, so deleting three images adds three
                                        // entries under "icdir".
                                        Album album = new Album();
                                        f.getName();
                                        try {
                                            if (!fileName.endsWith(".mp4") && !fileName.endsWith(".mkv") && !fileName.endsWith(".wmv") && !fileName.endsWith(".3gp")) {
                                                superPlaceActivity.this.fileHelper.deleteMedia("img", fileName);
                                                // A missing key yields a null string; Gson returns
                                                // null for it, and the check below substitutes an
                                                // empty list.
                                                superPlaceActivity.this.cachedItems = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(superPlaceActivity.this).getString("icdir", null), new TypeToken<ArrayList<Album>>() {
                                                }.getType());
                                                if (superPlaceActivity.this.cachedItems == null) {
                                                    superPlaceActivity.this.cachedItems = new ArrayList();
                                                }
                                                superPlaceActivity.this.cachedItems.add(album);
                                                superPlaceActivity.this.prefsEditor.putString("icdir", new Gson().toJson(superPlaceActivity.this.cachedItems));
                                                superPlaceActivity.this.prefsEditor.apply();
                                                int index = 0;
                                                // index advances only when nothing is removed,
                                                // because removals shift later items down onto the
                                                // same index. For example, deleting p from [a, Ad,
                                                // p, Ad, b] removes positions 1 and 2, leaving [a,
                                                // Ad, b], and index 2 then checks b.
                                                while (index < GalleryData.items.size()) {
                                                    if (GalleryData.items.get(index) instanceof ImageItem && GalleryData.items.get(index).getPath().equals(fileName)) {
                                                        int prev = index - 1;
                                                        // An image that sits between two ads is removed
                                                        // together with the ad before it, so two ads never
                                                        // end up next to each other. An image first or last
                                                        // in the list has no ad on that side.
                                                        if (prev >= 0 && index + 1 < GalleryData.items.size() && GalleryData.items.get(prev) instanceof AdItem && GalleryData.items.get(index + 1) instanceof AdItem) {
                                                            ArrayList ls = new ArrayList();
                                                            ls.add(GalleryData.items.get(prev));
                                                            ls.add(GalleryData.items.get(index));
                                                            GalleryData.items.removeAll(ls);
                                                            continue;
                                                        }
                                                        GalleryData.items.remove(index);
                                                        continue;
                                                    }
                                                    index++;
                                                }
                                            } else {
                                                superPlaceActivity.this.fileHelper.deleteMedia("vid", fileName);
                                                superPlaceActivity.this.cachedItems = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(superPlaceActivity.this).getString("vcdir", null), new TypeToken<ArrayList<Album>>() {
                                                }.getType());
                                                if (superPlaceActivity.this.cachedItems == null) {
                                                    superPlaceActivity.this.cachedItems = new ArrayList();
                                                }
                                                superPlaceActivity.this.cachedItems.add(album);
                                                superPlaceActivity.this.prefsEditor.putString("vcdir", new Gson().toJson(superPlaceActivity.this.cachedItems));
                                                superPlaceActivity.this.prefsEditor.apply();
                                            }
                                        } catch (Exception e) {
                                            Log.d("delete", e.toString());
                                        }
                                    }
                                    // Any stored row for the path is removed, also when the file
                                    // could not be deleted; an empty result leaves storedPath
                                    // empty so deletePath is skipped.
                                    Cursor cursor = superPlaceActivity.this.dbHelper.queryByPath(fileName);
                                    String storedPath;
                                    if (cursor.getCount() > 0) {
                                        cursor.moveToFirst();
                                        storedPath = cursor.getString(cursor.getColumnIndex("path"));
                                    } else {
                                        storedPath = "";
                                    }
                                    if (!storedPath.isEmpty()) {
                                        superPlaceActivity.this.dbHelper.deleteByPath(storedPath);
                                    }
                                }
                                // Once the last selected album is done, all selected albums leave the list.
                                if (x == superPlaceActivity.this.selectedPositions.size() - 1) {
                                    // Removal goes through equals on the selected SelectableAlbum
                                    // objects, so positions taken before this point no longer
                                    // match the list afterwards.
                                    superPlaceActivity.albums.removeAll(superPlaceActivity.this.selectedItems);
                                    superPlaceActivity.this.selectedPositions.clear();
                                }
                            }
                            // Shown after the loop whether or not every file could be deleted.
                            Toast.makeText(superPlaceActivity.this, "Deleted successfully", Toast.LENGTH_SHORT).show();

                        } else {
                            // The single-album path takes its folder from the first item of the
                            // album at lastSelected, with the same non-empty requirement as the
                            // multi-album path.
                            File f = new File(superPlaceActivity.albums.get(superPlaceActivity.this.lastSelected).getItems().get(0).path).getParentFile();

                            for (int i = 0; i < superPlaceActivity.albums.get(superPlaceActivity.this.lastSelected).getItems().size(); i++) {
                                String fileName = superPlaceActivity.albums.get(superPlaceActivity.this.lastSelected).getItems().get(i).path;

                                if (!fileName.endsWith(".mp4") && !fileName.endsWith(".mkv") && !fileName.endsWith(".wmv") && !fileName.endsWith(".3gp")) {
                                    try {
                                        superPlaceActivity.this.fileHelper.getBucketId(f.getAbsolutePath(), f.getName(), "img");

                                    } catch (Exception e) {
                                        Log.d("", new StringBuilder().append("onClick: ").append(e.getMessage()).toString());
                                        superPlaceActivity.this.fileHelper.getBucketId(f.getAbsolutePath(), f.getName(), "img");
                                    }
                                } else {
                                    try {
                                        superPlaceActivity.this.fileHelper.getBucketId(f.getAbsolutePath(), f.getName(), "vid");


                                    } catch (Exception e) {
                                        Log.d("", new StringBuilder().append("onClick: ").append(e.getMessage()).toString());
                                        superPlaceActivity.this.fileHelper.getBucketId(f.getAbsolutePath(), f.getName(), "vid");
                                    }
                                }
                                if (new File(fileName).delete()) {
                                    Cursor cursor = superPlaceActivity.this.dbHelper.queryByPath(fileName);
                                    if (cursor.getCount() > 0) {
                                        cursor.moveToFirst();
                                        dbPath = cursor.getString(cursor.getColumnIndex("path"));
                                    }
                                    if (!dbPath.isEmpty()) {
                                        superPlaceActivity.this.dbHelper.deleteByPath(dbPath);
                                    }
                                    Album album = new Album();
                                    f.getName();
                                    try {
                                        if (!fileName.endsWith(".mp4") && !fileName.endsWith(".mkv") && !fileName.endsWith(".wmv") && !fileName.endsWith(".3gp")) {
                                            superPlaceActivity.this.fileHelper.deleteMedia("img", fileName);
                                            superPlaceActivity.this.cachedItems = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(superPlaceActivity.this).getString("icdir", null), new TypeToken<ArrayList<Album>>() {
                                            }.getType());
                                            if (superPlaceActivity.this.cachedItems == null) {
                                                superPlaceActivity.this.cachedItems = new ArrayList();
                                            }
                                            superPlaceActivity.this.cachedItems.add(album);
                                            superPlaceActivity.this.prefsEditor.putString("icdir", new Gson().toJson(superPlaceActivity.this.cachedItems));
                                            superPlaceActivity.this.prefsEditor.apply();
                                            // Holds a FooterEntry taken out together with an
                                            // image, so it can be inserted again after the scan.
                                            FooterEntry footer = null;
                                            int index = 0;
                                            while (index < GalleryData.items.size()) {
                                                if (GalleryData.items.get(index) instanceof ImageItem && GalleryData.items.get(index).getPath().equals(fileName)) {
                                                    int prev = index - 1;
                                                    // An image with an ad before it and a footer after
                                                    // it takes all three out together. The footer is
                                                    // kept so it can be put back.
                                                    if (prev >= 0 && GalleryData.items.get(prev) instanceof AdItem) {
                                                        // For example, [x, Ad, p, Footer, y] becomes [x, y]
                                                        // with the footer saved; index stays at 1, so y is
                                                        // checked next.
                                                        int next = index + 1;
                                                        if (next < GalleryData.items.size() && GalleryData.items.get(next) instanceof FooterEntry) {
                                                            ArrayList ls = new ArrayList();
                                                            footer = (FooterEntry) GalleryData.items.get(next);
                                                            ls.add(GalleryData.items.get(prev));
                                                            ls.add(GalleryData.items.get(index));
                                                            ls.add(GalleryData.items.get(next));
                                                            GalleryData.items.removeAll(ls);
                                                            continue;
                                                        }
                                                    }
                                                    GalleryData.items.remove(index);
                                                    continue;
                                                }
                                                index++;
                                            }
                                            // Walks the list counting AdItems; the short-circuit
                                            // increments adCount only for ads. At the second ad,
                                            // ix steps back by one, so the footer goes before the
                                            // item just ahead of that ad. For example, [i0, Ad,
                                            // i2, Ad, i4] becomes [i0, Ad, Footer, i2, Ad, i4].
                                            // With fewer than two ads, ix wraps to 0 and the
                                            // footer is placed first.
                                            if (footer != null) {
                                                int ix = 0;
                                                int adCount = 0;
                                                // insert before the second AdItem, or at the start if there is none
                                                while (true) {
                                                    if (ix >= GalleryData.items.size()) {
                                                        ix = 0;
                                                    } else {
                                                        if (!(GalleryData.items.get(ix) instanceof AdItem) || ++adCount != 2) {
                                                            ix++;
                                                            continue;
                                                        }
                                                        ix--;
                                                    }
                                                    GalleryData.items.add(ix, footer);
                                                    break;
                                                }
                                            }
                                        } else {
                                            superPlaceActivity.this.fileHelper.deleteMedia("vid", fileName);
                                            superPlaceActivity.this.cachedItems = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(superPlaceActivity.this).getString("vcdir", null), new TypeToken<ArrayList<Album>>() {
                                            }.getType());
                                            if (superPlaceActivity.this.cachedItems == null) {
                                                superPlaceActivity.this.cachedItems = new ArrayList();
                                            }
                                            superPlaceActivity.this.cachedItems.add(album);
                                            superPlaceActivity.this.prefsEditor.putString("vcdir", new Gson().toJson(superPlaceActivity.this.cachedItems));
                                            superPlaceActivity.this.prefsEditor.apply();
                                        }
                                    } catch (Exception e) {
                                        Log.d("delete", e.toString());
                                    }
                                }

                                Cursor cursor = superPlaceActivity.this.dbHelper.queryByPath(fileName);
                                String storedPath;
                                if (cursor.getCount() > 0) {
                                    cursor.moveToFirst();
                                    storedPath = cursor.getString(cursor.getColumnIndex("path"));
                                } else {
                                    storedPath = "";
                                }
                                if (!storedPath.isEmpty()) {
                                    superPlaceActivity.this.dbHelper.deleteByPath(storedPath);
                                }
                            }
                            // The album is dropped from the list once none of its rows is left in
                            // the database. The toast is shown only in that case.
                            if (superPlaceActivity.this.dbHelper.getByCity(superPlaceActivity.albums.get(superPlaceActivity.this.lastSelected).getName()).size() == 0) {
                                Toast.makeText(superPlaceActivity.this, "Deleted successfully", Toast.LENGTH_SHORT).show();
                                superPlaceActivity.albums.remove(superPlaceActivity.this.lastSelected);
                                superPlaceActivity.this.selectedPositions.clear();
                            }
                        }

                        // Set after every confirmed delete, whether or not any file was actually
                        // removed.
                        superPlaceActivity.this.prefsEditor.putBoolean("isAlbumChanged", true);
                        superPlaceActivity.this.prefsEditor.apply();
                        // Hands the live albums list to the adapter, then resets selection state
                        // and hides the options bar.
                        superPlaceActivity.adapter.updateList(superPlaceActivity.albums);
                        superPlaceActivity.this.clearSelection();
                    }
                });
                // NO only cancels the dialog, leaving files and the selection as they were.
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialog.show();
                return;
            // Plays the bounce animation and does nothing else.
            case R.id.ivMore:
                findViewById(R.id.ivMore).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                return;
            // Deselects a tapped album; outside selection mode the tap is ignored.
            case R.id.llSelected:
                int position = ((Integer) view.getTag()).intValue();
                if (this.selectionMode) {
                    if (this.selectedPositions.contains(Integer.valueOf(position))) {
                        int index = this.selectedPositions.indexOf(Integer.valueOf(position));
                        this.selectedPositions.remove(index);
                        this.selectedItems.remove(index);
                        // the single-album delete works on the last album still selected
                        this.lastSelected = this.selectedPositions.isEmpty() ? this.lastSelected : this.selectedPositions.get(this.selectedPositions.size() - 1);
                    }
                    // Removing the last selected album ends selection mode and hides the options
                    // bar.
                    if (this.selectedPositions.size() == 0) {
                        this.optionsLayout.setVisibility(View.GONE);
                        this.selectedPositions.clear();
                        this.selectedItems.clear();
                        this.selectionMode = false;
                    }
                    ((SelectableAlbum) albums.get(position)).selected = false;
                    adapter.notifyDataSetChanged();
                    this.countText.setText(new StringBuilder().append(this.selectedItems.size()).append("/").append(albums.size()).toString());
                    return;
                }
                return;
            default:
                return;
        }
    }


    /**
     * Does nothing when selectedItems is empty, even if selectedPositions still has entries.
     * Otherwise it resets the selected flag for each stored position, which must still be a valid
     * index into albums, and notifies the adapter once per position.
     */
    public void clearSelection() {
        if (this.selectedItems.size() > 0) {
            this.selectedItems.clear();
            if (this.selectedPositions.size() > 0) {
                for (int i = 0; i < this.selectedPositions.size(); i++) {
                    ((SelectableAlbum) albums.get(this.selectedPositions.get(i).intValue())).selected = false;
                   adapter.notifyDataSetChanged();
                }
                this.selectedPositions.clear();
            }
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
            this.optionsLayout.setVisibility(View.GONE);
            this.selectionMode = false;
        }
    }

    /**
     * A network that is still connecting counts as available; no active network gives false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }


    /**
     * Callback with a network flag. false rebuilds the list from the database. true reloads through
     * a new task when online, and otherwise keeps the current list and shows a toast.
     */
    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        if (!isConnected) {
            // A new helper replaces the one opened in onResume, and later clicks use it.
            this.dbHelper = new MediaDatabase(this);
            this.dbHelper.open();
            ArrayList<SelectableAlbum> cacheList = this.dbHelper.getAlbums();
            try {
                // If albums is null, addAll throws NullPointerException, which the catch below
                // turns into the empty image.
                if (albums != null) {
                    albums.clear();
                }
                albums.addAll(cacheList);
                // With no stored albums, the spinner is hidden and the empty image shown, but the
                // previous adapter is left in place.
                if (albums == null || albums.size() == 0) {
                    this.progressBar.setVisibility(View.GONE);
                    this.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                adapter = new AlbumAdapter(new ArrayList(albums), this, this);
                this.recyclerView.setAdapter(adapter);
                this.recyclerView.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
            } catch (NullPointerException e) {
                this.progressBar.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // The callback's flag is checked again against ConnectivityManager. When the two
            // disagree, the code falls through to the branch below the online block.
            this.emptyView.setVisibility(ImageView.GONE);
            if (isNetworkAvailable()) {
                if (albums != null) {
                    albums.clear();
                }
                // The list is cleared before the task starts, so the adapter set below wraps an
                // empty copy and the grid shows no albums at this point.
                this.progressBar.setVisibility(View.VISIBLE);
                loadTask = new AlbumLoadTask(this);
                loadTask.execute(new Void[0]);
                try {
                    if (albums != null) {
                        adapter = new AlbumAdapter(new ArrayList(albums), this, this);
                        this.recyclerView.setAdapter(adapter);
                        this.progressBar.setVisibility(View.GONE);
                        this.recyclerView.setVisibility(View.VISIBLE);
                        this.emptyView.setVisibility(View.GONE);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            // Reached when the callback reports a connection but ConnectivityManager sees none:
            // the empty adapter is shown for a null list, and a toast otherwise.
            if (albums == null) {
                this.recyclerView.setAdapter(new EmptyAdapter());
            } else {
                Toast.makeText(this, "No internet connection available", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
