/*
 * Shows the shared IntentKeys.albums list as a thumbnail grid and runs share, move-to-private and
 * delete actions on the items picked in multi-select mode. onCreate builds the views with the
 * progress bar showing. Each onResume runs LoadTask, which on the UI thread either installs a
 * fresh GalleryAdapter with the item-click and multi-choice listeners or shows the no-data layout.
 * GalleryAdapter holds the selectedItems flags by position, and ShareTask, PrivateMoveTask and
 * DeleteTask read those flags in their background step, indexing IntentKeys.albums with the same
 * positions. The move and delete tasks end by closing the action mode, refreshing albums, media
 * and the Folder tab, and notifying the adapter. Leaving through back or home records the current
 * time with SortPrefs.setRecentDate, and onDestroy records it again.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.spinbitapps.spintowin.spintoearn.R;

import gallery.media.app.core.listener.ItemClickListener;
import gallery.media.app.core.listener.MultiChoiceListener;
import app.model.MediaItem;
import app.timeline.FolderFragment;
import app.gallery.FileUtils;
import app.gallery.IntentKeys;
import app.gallery.LoadingHelper;
import app.gallery.SortPrefs;

import java.io.File;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class superRecentActivity extends AppCompatActivity {

    /**
     * Shared by every instance and not thread-safe, so it should only be used from the main
     * thread, as the lifecycle callbacks here do. The 24-hour "HH" keeps afternoon times apart from
     * morning ones.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);

    /**
     * Replaced by a new instance each time LoadTask finds items. The three action tasks
     * dereference it and its selectedItems, so it must exist before any of them runs.
     */
    public GalleryAdapter adapter;
    public Context context;
    public GridView gridView;

    /**
     * Read here but not assigned in this class. getView shows selection overlays only while it is
     * non-null, and each action task finishes it if it is set.
     */
    public ActionMode actionMode;
    public Toolbar toolbar;
    public DotProgressBar progressBar;
    public boolean selectionActive;

    /**
     * After LoadTask finishes, exactly one of noDataLayout and contentLayout is visible.
     */
    public LinearLayout noDataLayout;
    public LinearLayout contentLayout;

    /**
     * Closes the screen once IntentKeys.albums holds no items. In this class only PrivateMoveTask
     * calls it, so a delete that empties the list leaves the screen open.
     */
    public void finishIfEmpty(){
        if(IntentKeys.albums.size()<=0){
            finish();
        }
    }

    /**
     * Does not call super. It stores the time, finishes, and starts MainActivity explicitly, so
     * back from here always opens MainActivity rather than simply revealing the screen below.
     */
    @Override
    public void onBackPressed() {
        try {
            // Formatting then parsing drops the milliseconds, so the stored time is the current
            // second truncated to this pattern.
            SortPrefs.setRecentDate(getApplicationContext(), dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_album_item);
        // Hides the status bar and keeps the screen awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(115);
        noDataLayout = (LinearLayout) findViewById(R.id.tvNodata);
        // Stays hidden until LoadTask finds the list empty.
        noDataLayout.setVisibility(View.GONE);
        contentLayout = (LinearLayout) findViewById(R.id.llMain);

        // The up arrow set here sends android.R.id.home to onOptionsItemSelected, which routes it
        // to onBackPressed.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTooltitle)).setText("Recent Photos");

        progressBar = (DotProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        gridView = (GridView) findViewById(R.id.gvAlbumItem);
        // The column count is fixed at three here. This class does not read the GridColumn value
        // that superSettingActivity stores.
        gridView.setNumColumns(3);
        // The multi-choice listener stays null until
        // LoadTask finds items, so a long press before loading has nothing to start.
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        gridView.setMultiChoiceModeListener(null);
        gridView.setTextFilterEnabled(true);
        // tvBack, the toolbar home button and the device back key all reach the same
        // onBackPressed.
        findViewById(R.id.tvBack).setOnClickListener(new BackButtonListener(this));
        LinearLayout adView = (LinearLayout) findViewById(R.id.llAdview);


    }

    /**
     * Records the time again, so the value is also updated when the activity is destroyed without
     * a back press. After a back press it is simply written twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            SortPrefs.setRecentDate(getApplicationContext(), dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }



    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen rebuilds the adapter from the
        // current IntentKeys.albums, and any selection from before is lost.
        new LoadTask().execute(new Void[0]);
    }

    /**
     * All real work happens in the UI-thread callbacks. doInBackground returns at once, so the
     * task only delays the grid setup until after the current onResume has returned.
     */
    public class LoadTask extends AsyncTask<Void, Void, Void> {
        public LoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A previous run may have hidden the bar, for example on a second resume, so it is
            // shown again before reloading.
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Both branches hide the progress bar: the grid or the no-data layout takes its place.
            if (IntentKeys.albums.size() > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                // A new adapter starts with selectedItems null until resetSelection is called.
                // While an action mode is open, getView then leaves each overlay as it was.
                adapter = new GalleryAdapter(context);
                gridView.setAdapter(adapter);
                noDataLayout.setVisibility(View.GONE);
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                gridView.setOnItemClickListener(new ItemClickListener(superRecentActivity.this));
                gridView.setMultiChoiceModeListener(new MultiChoiceListener(superRecentActivity.this));
            } else {
                contentLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one Uri per selected position and hands them all to FileUtils.shareFiles. Positions
     * index into IntentKeys.albums, so the list must not change while this runs.
     */
    public class ShareTask extends AsyncTask<Void, Void, Void> {
        public Dialog progressDialog;
        /**
         * Filled on the background thread and read in onPostExecute. AsyncTask orders those two
         * steps, so the list needs no locking.
         */
        public ArrayList<Uri> sharedUris;

        public ShareTask() {
            sharedUris = new ArrayList<>();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(superRecentActivity.this, R.style.CustomDialog);
            progressDialog.setContentView(R.layout.superdialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
            sharedUris.clear();
        }

        @Override
        public Void doInBackground(Void... voids) {
            int i = 0;
            // i is advanced after the try, so an exception at one index (for example an index past
            // the end of albums) skips only that item.
            while (i < adapter.selectedItems.length) {
                try {
                    if (adapter.selectedItems[i]) {
                        File sourceFile = new File(IntentKeys.albums.get(i).path);

                        try {
                            sharedUris.add(FileProvider.getUriForFile(superRecentActivity.this, getPackageName() + ".provider", sourceFile));
                        } catch (Exception e) {
                            e.printStackTrace();
                            sharedUris.add(Uri.fromFile(sourceFile));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i++;
            }
            return null;
        }

        @Override
        public void onPostExecute( Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Multi-select is ended before the share sheet opens.
            if (actionMode != null) {
                actionMode.finish();
            }
            // sharedUris holds one Uri for each flagged position that did not throw, in ascending
            // position order. For example, flags at 0 and 4 give two Uris, item 0's first.
            FileUtils.shareFiles(superRecentActivity.this, sharedUris);
        }
    }


    /**
     * Renames each selected file to a random name in its own folder, then records it as hidden
     * through LoadingHelper and drops it from media, favorites and the shared list.
     */
    public class PrivateMoveTask extends AsyncTask<Void, Void, Void> {
        public LoadingHelper dbHelper;
        public Dialog progressDialog;

        public PrivateMoveTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Opened here and closed in onPostExecute, so each run uses one helper.
            dbHelper = new LoadingHelper(superRecentActivity.this);
            progressDialog = new Dialog(superRecentActivity.this, R.style.CustomDialog);
            progressDialog.setContentView(R.layout.superdialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Walking from the last index down means that when entry i leaves albums, only
                // higher entries shift, and those have already been handled.
                for (int i = adapter.selectedItems.length - 1; i >= 0; i--) {
                    try {
                        if (adapter.selectedItems[i]) {
                            File sourceFile = new File(IntentKeys.albums.get(i).path);
                            // SecureRandom on KitKat and later, plain Random before that. Only
                            // nextInt is used, for the name characters.
                            Random random = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new SecureRandom() : new Random();
                            // random 30-character file name for the private copy
                            char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
                            // Each of the 30 slots draws one of the 36 uppercase letters and
                            // digits, so the new name has no extension.
                            char[] name = new char[30];
                            for (int j = 0; j < name.length; j++) {
                                name[j] = chars[random.nextInt(chars.length)];
                            }
                            // Only the name changes; the file stays in its parent folder.
                            File destinationFile = new File(sourceFile.getParent() + File.separator + new String(name));
                            if (FileUtils.moveFile(sourceFile.getAbsolutePath(), destinationFile.getAbsolutePath())) {
                                // The media entry, hidden record and favorite are changed only
                                // when moveFile reports success and the new file really exists.
                                if (destinationFile.exists()) {
                                    // Entry i is read for deleteMedia, addHidden and
                                    // removeFavorite before index i is handed to removeOnUiThread.
                                    FileUtils.deleteMedia(superRecentActivity.this, IntentKeys.albums.get(i));
                                    dbHelper.addHidden(IntentKeys.albums.get(i), destinationFile .getAbsolutePath());
                                    dbHelper.removeFavorite(IntentKeys.albums.get(i).id);
                                    FileUtils.removeOnUiThread(superRecentActivity.this, IntentKeys.albums, i, adapter);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An exception on one item skips only that item.
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute( Void aVoid) {
            super.onPostExecute(aVoid);
            // Closes the helper opened in onPreExecute.
            dbHelper.close();
            if (actionMode != null) {
                actionMode.finish();
            }
            FileUtils.refreshAlbums(superRecentActivity.this);
            FileUtils.refreshMedia(superRecentActivity.this);
            // The Folder tab, when it has been created, is redrawn so it drops the moved items too.
            if (FolderFragment.instance != null) FolderFragment.instance.refresh();
            // Runs after the refresh calls, so the grid redraws against the updated list.
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
            Toast.makeText(superRecentActivity.this, "Added to private", Toast.LENGTH_SHORT).show();
            // Runs last, after the dialog is dismissed and the toast is shown, so the screen
            // closes only when the move left no items.
            finishIfEmpty();
        }
    }



    /**
     * Deletes the selected media. Because of the && check, deleteMedia is never called for
     * unselected positions, and favorites and the list change only when it returns true.
     */
    public class DeleteTask extends AsyncTask<Void, Void, Void> {
        public LoadingHelper dbHelper;
        public Dialog progressDialog;

        public DeleteTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dbHelper = new LoadingHelper(superRecentActivity.this);
            progressDialog = new Dialog(superRecentActivity.this, R.style.CustomDialog);
            // Uses the delete layout, not the progress layout that the other tasks use.
            progressDialog.setContentView(R.layout.super_dialog_delete);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Uses the same last-to-first walk as PrivateMoveTask, for the same index-shifting
                // reason.
                for (int i = adapter.selectedItems.length - 1; i >= 0; i--) {
                    try {
                        if (adapter.selectedItems[i] && FileUtils.deleteMedia(superRecentActivity.this, IntentKeys.albums.get(i))) {
                            dbHelper.removeFavorite(IntentKeys.albums.get(i).id);
                            FileUtils.removeOnUiThread(superRecentActivity.this, IntentKeys.albums, i, adapter);
                        }
                    } catch (Exception e) {
                        // An exception on one item skips only that item.
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute( Void aVoid) {
            super.onPostExecute(aVoid);
            dbHelper.close();
            if (actionMode != null) {
                actionMode.finish();
            }
            FileUtils.refreshAlbums(superRecentActivity.this);
            FileUtils.refreshMedia(superRecentActivity.this);
            if (FolderFragment.instance != null) FolderFragment.instance.refresh();
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
            // Unlike PrivateMoveTask, no finishIfEmpty call follows, so the screen stays open on
            // an empty list.
            Toast.makeText(superRecentActivity.this, "Delete successful", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads IntentKeys.albums directly instead of keeping its own copy, so every position
     * refers to the shared list as it is at that moment. selectedItems must be resized with
     * resetSelection whenever that list changes size.
     */
    public class GalleryAdapter extends BaseAdapter {
        public Context context;
        /**
         * One flag per position in IntentKeys.albums, null until resetSelection runs. The action
         * tasks loop over its length, so its size has to match the list.
         */
        public boolean[] selectedItems;
        public SparseBooleanArray selectedPositions;

        /**
         * Attached to each inflated cell with setTag, so findViewById runs only when a cell is
         * first inflated and recycled cells reuse the lookups.
         */
        public class ViewHolder {
            public ImageView videoIcon;
            public RelativeLayout selectedOverlay;
            public ImageView thumbnail;
        }

        public GalleryAdapter(Context context) {
            this.context = context;
        }

        public void resetSelection() {
            // With 12 items this makes 12 false flags, and every earlier selection is discarded.
            selectedItems = new boolean[IntentKeys.albums.size()];
            selectedPositions = new SparseBooleanArray();
        }

        @Override
        public int getCount() {
            // Returns 0 when the shared list is null, so the grid shows nothing instead of
            // throwing.
            return IntentKeys.albums != null ? IntentKeys.albums.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than a MediaItem. Callers look up
            // IntentKeys.albums themselves.
            return i;
        }

        @Override
        public long getItemId(int i) {
            // Positions double as ids, so an item's id changes whenever an item before it is
            // removed.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Inflating with a null parent drops the root's layout_ attributes from the XML,
                // and the GridView supplies its own cell params instead.
                convertView = LayoutInflater.from(context).inflate(R.layout.superadapter_album_item, null);
                viewHolder = new ViewHolder();
                viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.imgView);
                viewHolder.videoIcon = (ImageView) convertView.findViewById(R.id.imgVideo);
                viewHolder.selectedOverlay = (RelativeLayout) convertView.findViewById(R.id.llSelected);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (IntentKeys.albums.size() > 0) {
                // Outside an action mode every overlay is hidden, which also clears marks left on
                // recycled cells.
                if (actionMode == null) {
                    viewHolder.selectedOverlay.setVisibility(View.GONE);
                } else if (selectedItems != null) {
                    // Assumes selectedItems has at least i+1 entries, which holds when
                    // resetSelection ran against the current list.
                    if (selectedItems[i]) {
                        viewHolder.selectedOverlay.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.selectedOverlay.setVisibility(View.GONE);
                    }
                }
                try {
                    // When mediaType is 3, the videoIcon overlay is shown. Both branches load the
                    // same 250x250 thumbnail from the path, with the placeholder shown while it
                    // loads.
                    if (IntentKeys.albums.get(i).mediaType == 3) {
                        viewHolder.videoIcon.setVisibility(View.VISIBLE);
                        com.bumptech.glide.Glide.with(context).load(IntentKeys.albums.get(i).path).placeholder(R.drawable.placeholder).override(250, 250).into(viewHolder.thumbnail);
                    } else {
                        viewHolder.videoIcon.setVisibility(View.GONE);
                        com.bumptech.glide.Glide.with(context).load(IntentKeys.albums.get(i).path).placeholder(R.drawable.placeholder).override(250, 250).into(viewHolder.thumbnail);
                    }
                } catch (Exception e) {
                }
            }
            // If the list is empty, the recycled or new cell is returned without being bound.
            return convertView;
        }
    }
}
