/*
 * Shows the videos of one album in a zoomable grid and lets the user play one or, in multi-select
 * mode, copy, move, delete, hide or share several at once. onCreate keeps only the items of the
 * shared IntentKeys.selectedAlbumImages whose folderPath equals the album path from the intent and
 * puts them in IntentKeys.imagesToDelete, which the adapter and every task index by grid position.
 * The selection lives in VideoAdapter.checkedItems, sized when multi-select mode starts and kept
 * in step with the grid by the MultiChoiceModeListener. Each file operation is an AsyncTask that
 * shows a non-cancelable dialog, walks checkedItems in the background, then ends multi-select mode
 * on the UI thread. Delete, move and private then call finishOrReload, and contentChanged decides
 * whether leaving the screen first reloads the global media and album lists.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.alvolor.spintowin.letest.ApplicationClass;
import com.alvolor.spintowin.letest.superutils.ResizableGridView;
import com.spinbitapps.spintowin.spintoearn.R;

import app.adapter.FolderAdapter;
import app.model.MediaItem;
import app.gallery.FileUtils;
import app.gallery.IntentKeys;
import app.gallery.LoadingHelper;
import app.gallery.SortPrefs;
import app.timeline.VideosFragment;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class superVideoItemActivity extends AppCompatActivity implements ResizableGridView.ZoomListener {

    /**
     * Set to 0, 1 or 2 in onCreate and written to the log.
     */
    public int randomValue ;
    /**
     * Non-null only while multi-select mode is active: set in onCreateActionMode, cleared in
     * onDestroyActionMode. getView and onResume read it, and each task ends the mode through it
     * when done.
     */
    public ActionMode actionMode;
    public VideoAdapter adapter;
    /**
     * albumPath holds the value that an item's folderPath must equal to be shown here.
     * targetFolder is set by the copy/move dialog just before CopyTask or MoveTask starts, and
     * both tasks read it in the background.
     */
    public String albumTitle, albumPath, targetFolder;
    /**
     * Tells what the next tap on the select-all item does: true means it selects everything, false
     * means it clears everything. It is set to true each time multi-select mode starts.
     */
    public boolean allSelected;
    public Activity activity = this;
    public DotProgressBar progressBar;
    /**
     * Grid position of the last tapped video, passed to the player as "videoPos".
     */
    public int selectedPosition;
    public Toolbar toolbar;
    public ResizableGridView gridView;

    /**
     * Set when a copy or move has written files. While true, back, home and finishOrReload go
     * through ReloadTask instead of closing at once.
     */
    public boolean contentChanged = false;
    /**
     * True for copy, false for move. The menu sets it before showCopyMoveDialog, and the dialog
     * reads it to pick its title and the task to start.
     */
    public boolean copyMode = true;

    /**
     * Called after delete, move and private tasks. If any videos are still listed, the screen
     * stays open. Otherwise it reloads the global lists through ReloadTask (which then finishes)
     * when files changed, or closes at once.
     */
    public void finishOrReload() {
        if (IntentKeys.imagesToDelete.size() > 0) {
            return;
        }
        if (contentChanged) {
            new ReloadTask().execute();
        } else {
            finish();
        }
    }

    /**
     * Copies every checked video into targetFolder under its own file name and registers each new
     * file with the media scanner. Source files and the list are left as they are.
     */
    public class CopyTask extends AsyncTask<Void, Void, Void> {

        public Dialog progressDialog;

        public void onPreExecute() {
            super.onPreExecute();

            // The dialog can't be cancelled, so the user can't act on the grid while files are
            // being copied.
            progressDialog = new Dialog(activity, R.style.CustomDialog);
            progressDialog.setContentView(R.layout.superdialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        public Void doInBackground(Void... params) {
            try {
                // Index i is both a position in checkedItems and in IntentKeys.imagesToDelete. The
                // two line up because checkedItems was sized from that list when multi-select mode
                // began.
                for (int i = adapter.checkedItems.length - 1; i >= 0; i--) {

                    if (adapter.checkedItems[i]) {
                        try {

                            File source = new File(IntentKeys.imagesToDelete.get(i).path);
                            File destination = new File(targetFolder, source.getName());

                            // An item counts as copied only when copyFile reports success and the
                            // destination file is present. contentChanged is set only then, so a
                            // run where every copy fails does not trigger a reload.
                            if (FileUtils.copyFile(source.getAbsolutePath(), destination.getAbsolutePath()) && destination.exists()) {
                                FileUtils.scanFile(activity, destination);
                                contentChanged = true;
                            }
                        } catch (Exception e) {
                            // An exception on one item skips only that item.
                            e.printStackTrace();
                        }

                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        /**
         * Runs on the UI thread: ends multi-select mode, which clears the selection, then redraws
         * the grid and removes the dialog.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (actionMode != null) {
                actionMode.finish();
            }
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
            Toast.makeText(activity, "Copy successful", Toast.LENGTH_SHORT).show();


        }


    }

    /**
     * Deletes each checked video, drops its favorite entry by id, and removes it from the list and
     * grid. It then rebuilds the global media and album lists.
     */
    public class DeleteTask extends AsyncTask<Void, Void, Void> {
        public LoadingHelper database;
        public Dialog progressDialog;

        public void onPreExecute() {
            super.onPreExecute();

            // The helper is opened here and closed in onPostExecute, so it stays open through the
            // whole background loop.
            database = new LoadingHelper(activity);

            progressDialog = new Dialog(activity, R.style.CustomDialog);
            progressDialog.setContentView(R.layout.super_dialog_delete);
            progressDialog.setCancelable(false);

            progressDialog.show();
        }


        public Void doInBackground(Void... params) {
            try {
                int i = adapter.checkedItems.length;

                // Pre-decrement walks i from length-1 down to 0, and an empty array runs no pass.
                // Going from the end means that, if removeOnUiThread drops entry i, the lower
                // indices still to be checked keep their places.
                while (--i >= 0) {
                    if (adapter.checkedItems[i]) {
                        // The favorite entry and list entry are removed only if the delete
                        // succeeded. A video that could not be deleted stays in the grid.
                        if (FileUtils.deleteMedia(activity, IntentKeys.imagesToDelete.get(i))) {
                            database.removeFavorite(IntentKeys.imagesToDelete.get(i).id);
                            FileUtils.removeOnUiThread(activity, IntentKeys.imagesToDelete, i, adapter);
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The helper is closed before the refresh below. Nothing after this point uses it.
            database.close();
            try {

                // The global caches are cleared and reloaded on the UI thread. Any exception, such
                // as one from a null VideosFragment.instance, is ignored so the toast, mode end
                // and dialog dismissal below still run.
                IntentKeys.selectedAlbumImages.clear();
                IntentKeys.albumList.clear();
                FileUtils.refreshMedia(superVideoItemActivity.this);
                FileUtils.refreshAlbums(superVideoItemActivity.this);
                VideosFragment.instance.refresh();
            } catch (Exception e) {

            }
            Toast.makeText(activity, "Delete successful", Toast.LENGTH_SHORT).show();

            adapter.notifyDataSetChanged();

            if (actionMode != null) {
                actionMode.finish();
            }

            progressDialog.dismiss();
            // Runs last, after the dialog is gone, so it can close this screen if the delete left
            // no videos.
            finishOrReload();

        }


    }

    /**
     * Moves each checked video into targetFolder: copy, scan the new file, delete the original,
     * drop its favorite entry, then remove it from the list and grid.
     */
    public class MoveTask extends AsyncTask<Void, Void, Void> {

        public Dialog progressDialog;
        public LoadingHelper database;

        public void onPreExecute() {
            super.onPreExecute();

            database = new LoadingHelper(activity);

            progressDialog = new Dialog(activity, R.style.CustomDialog);
            progressDialog.setContentView(R.layout.superdialog_progress);
            progressDialog.setCancelable(false);

            progressDialog.show();
        }


        public Void doInBackground(Void... params) {
            try {
                for (int i = adapter.checkedItems.length - 1; i >= 0; i--) {
                    if (adapter.checkedItems[i]) {

                        File source = new File(IntentKeys.imagesToDelete.get(i).path);
                        File destination = new File(targetFolder, source.getName());

                        // Skips an item whose destination is the same path as its source. Copying
                        // a file onto itself and then deleting the "original" would lose it.
                        if (!destination.getAbsolutePath().equals(source.getAbsolutePath())
                                && FileUtils.copyFile(source.getAbsolutePath(), destination.getAbsolutePath())) {
                            if (destination.exists()) {

                                FileUtils.scanFile(activity, destination);

                                // The favorite and list entries are removed only once the original
                                // is gone. If that delete fails, the copy remains and the video
                                // stays listed.
                                if (FileUtils.deleteMedia(activity, IntentKeys.imagesToDelete.get(i))) {

                                    database.removeFavorite(IntentKeys.imagesToDelete.get(i).id);
                                    FileUtils.removeOnUiThread(activity, IntentKeys.imagesToDelete, i, adapter);

                                }

                            }
                        }
                    }

                    // Sits outside the checked test, so any run of this loop with at least one
                    // element marks the content as changed.
                    contentChanged = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Unlike DeleteTask, no refresh of the global lists happens here. finishOrReload
            // leaves that to ReloadTask when the screen closes after a change.
            database.close();

            progressDialog.dismiss();

            if (actionMode != null) {
                actionMode.finish();
            }

            Toast.makeText(activity, "Move successful", Toast.LENGTH_SHORT).show();
            finishOrReload();


        }


    }

    /**
     * Hides each checked video. It copies the video to a random name in the same folder, deletes
     * the original, and records the pair in the hidden table through addHidden.
     */
    public class PrivateTask extends AsyncTask<Void, Void, Void> {

        public Dialog progressDialog;
        public LoadingHelper database;

        public void onPreExecute() {
            super.onPreExecute();

            database = new LoadingHelper(activity);

            progressDialog = new Dialog(activity, R.style.CustomDialog);
            progressDialog.setContentView(R.layout.superdialog_progress);
            progressDialog.setCancelable(false);

            progressDialog.show();
        }


        public Void doInBackground(Void... params) {
            try {
                int i = adapter.checkedItems.length;
                while (--i >= 0) {
                    if (adapter.checkedItems[i]) {
                        File source = new File(IntentKeys.imagesToDelete.get(i).path);
                        // random 30-character name for the hidden copy
                        Random random = new SecureRandom();
                        // Before KITKAT (API 19) a plain Random is used instead of SecureRandom.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            random = new Random();
                        }
                        // 36 symbols, so each of the 30 positions is drawn from 26 letters plus 10
                        // digits.
                        char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
                        char[] nameChars = new char[30];
                        for (int j = 0; j < nameChars.length; j++) {
                            nameChars[j] = alphabet[random.nextInt(alphabet.length)];
                        }
                        // The new file sits in the same directory as the source with no extension.
                        // For /dir/clip.mp4 the copy is /dir/ followed by the 30 drawn characters.
                        File destination = new File(new StringBuilder().append(source.getParent()).append(File.separator).append(new String(nameChars)).toString());
                        if (FileUtils.copyFile(source.getAbsolutePath(), destination.getAbsolutePath())) {
                            if (destination.exists()) {
                                // If the original can't be deleted, the copy is removed again and
                                // the video stays as it was, with no private entry.
                                if (FileUtils.deleteMedia(activity, IntentKeys.imagesToDelete.get(i))) {
                                    // The original item is stored together with the hidden copy's
                                    // path. Its favorite entry is then dropped and it leaves the
                                    // grid.
                                    database.addHidden(IntentKeys.imagesToDelete.get(i), destination.getAbsolutePath());
                                    database.removeFavorite(IntentKeys.imagesToDelete.get(i).id);
                                    FileUtils.removeOnUiThread(activity, IntentKeys.imagesToDelete, i, adapter);
                                } else {
                                    destination.delete();
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            database.close();

            if (actionMode != null) {
                actionMode.finish();
            }

            // Same refresh as in DeleteTask. Failures are swallowed so the dialog is still
            // dismissed and finishOrReload still runs.
            try {

                IntentKeys.selectedAlbumImages.clear();
                IntentKeys.albumList.clear();
                FileUtils.refreshMedia(superVideoItemActivity.this);
                FileUtils.refreshAlbums(superVideoItemActivity.this);
                VideosFragment.instance.refresh();
            } catch (Exception e) {

            }
            progressDialog.dismiss();
            Toast.makeText(activity, "Added to private", Toast.LENGTH_SHORT).show();

            adapter.notifyDataSetChanged();
            finishOrReload();


        }


    }

    /**
     * Clears and rebuilds the global media and album lists in the background, then refreshes the
     * videos fragment and closes this activity.
     */
    public class ReloadTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(superVideoItemActivity.this);
            progressDialog.setMessage("Update Changes....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        public Void doInBackground(Void... params) {
            try {

                // Both global lists are emptied before the refresh calls reload them. Other
                // screens reading them mid-task may see them empty.
                IntentKeys.selectedAlbumImages.clear();
                IntentKeys.albumList.clear();
                FileUtils.refreshMedia(superVideoItemActivity.this);
                FileUtils.refreshAlbums(superVideoItemActivity.this);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The fragment refresh runs on the UI thread, after the background reload has rebuilt
            // the lists.
            VideosFragment.instance.refresh();
            try {
                // The dismiss is wrapped so that a failure to dismiss does not stop finish() from
                // running.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            } catch (Exception e) {

            }
            finish();
        }

    }

    /**
     * Builds a content URI for each checked video, then hands the list to FileUtils.shareFiles
     * after multi-select mode ends.
     */
    public class ShareTask extends AsyncTask<Void, Void, Void> {

        public ArrayList<Uri> sharedUris = new ArrayList<>();
        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(activity, R.style.CustomDialog);
            progressDialog.setContentView(R.layout.superdialog_progress);
            progressDialog.setCancelable(false);

            progressDialog.show();

            // Cleared so a reused task instance would not share leftovers. Each execute() call
            // here uses a new instance anyway.
            sharedUris.clear();
        }

        public Void doInBackground(Void... params) {
            // The index is advanced at the end of the body, outside both try blocks, so an
            // exception on one item moves on to the next.
            for (int i = 0; i < adapter.checkedItems.length; ) {
                try {
                    if (adapter.checkedItems[i]) {
                        File f = new File(IntentKeys.imagesToDelete.get(i).path);
                        try {
                            // The authority is the app's package name plus ".provider".
                            // getUriForFile throws when the file lies outside the provider's
                            // configured paths.
                            sharedUris.add(FileProvider.getUriForFile(activity, getPackageName() + ".provider", f));
                        } catch (Exception e) {
                            e.printStackTrace();
                            sharedUris.add(Uri.fromFile(f));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i++;
            }

            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            if (actionMode != null) {
                actionMode.finish();
            }

            FileUtils.shareFiles(activity, sharedUris);
        }
    }

    /**
     * Grid adapter over IntentKeys.imagesToDelete. Item ids and objects are just positions, since
     * the tasks and listeners look items up in that list by index.
     */
    public class VideoAdapter extends BaseAdapter {
        /**
         * Mirrors the checked positions as a sparse map. Only checkedItems is read by the tasks
         * and getView.
         */
        public SparseBooleanArray checkedPositions;
        /**
         * One flag per listed video, indexed like IntentKeys.imagesToDelete. It is null until
         * resetSelection runs, which happens when multi-select mode starts.
         */
        public boolean[] checkedItems;
        public Context context;

        public VideoAdapter(Context context) {
            this.context = context;
        }

        /**
         * Allocates fresh, all-false selection state sized to the current list. It must run before
         * checkedItems is read, since getView and the tasks index it.
         */
        public void resetSelection() {
            this.checkedItems = new boolean[IntentKeys.imagesToDelete.size()];
            this.checkedPositions = new SparseBooleanArray();
        }

        public int getCount() {
            return IntentKeys.imagesToDelete.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through a ViewHolder kept in the view's tag. It shows the selection
         * overlay only in multi-select mode, and loads the thumbnail from the video's path.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;


            if (convertView == null) {
                convertView = LayoutInflater.from(superVideoItemActivity.this.activity).inflate(R.layout.superadapter_album_item, null);
                holder = new ViewHolder();
                holder.thumbnailView = convertView.findViewById(R.id.imgView);
                holder.videoIcon = convertView.findViewById(R.id.imgVideo);
                holder.selectedOverlay = convertView.findViewById(R.id.llSelected);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // With an empty list, the recycled or new row is returned without binding.
            if (IntentKeys.imagesToDelete.size() > 0) {

                // Outside multi-select mode the overlay is always hidden, and checkedItems is not
                // touched, since it may still be null.
                if (actionMode == null) {
                    holder.selectedOverlay.setVisibility(View.GONE);
                } else {
                    if (checkedItems[position]) {
                        holder.selectedOverlay.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedOverlay.setVisibility(View.GONE);
                    }
                }

                holder.videoIcon.setVisibility(View.VISIBLE);

                // Glide loads a frame from the file path, shows a placeholder until then, and
                // limits the decoded size to 300x300.
                com.bumptech.glide.Glide.with(context)
                        .load(IntentKeys.imagesToDelete.get(position).path)
                        .placeholder(R.drawable.placeholder)
                        .override(300, 300)
                        .into(holder.thumbnailView);

            }

            return convertView;
        }

        public class ViewHolder {

            public ImageView thumbnailView, videoIcon;
            public RelativeLayout selectedOverlay;

        }
    }

    /**
     * Lets the user pick an existing album or create a new one as the target, then starts CopyTask
     * or MoveTask according to copyMode.
     */
    public void showCopyMoveDialog() {

        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.superdialog_move_copy);
        dialog.setCancelable(false);

        if (copyMode)
            ((TextView) dialog.findViewById(R.id.tvCopyTitle)).setText("Copy To");
        else
            ((TextView) dialog.findViewById(R.id.tvCopyTitle)).setText("Move To");

        dialog.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final GridView lvFolder = dialog.findViewById(R.id.lvFolder);
        // Lists the global IntentKeys.albumList, so the targets offered are whatever that list
        // held when the dialog opened.
        lvFolder.setAdapter(new FolderAdapter(activity, IntentKeys.albumList));
        lvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();

                // An album entry's path is a file inside the album, so its parent directory is
                // used as the target folder.
                File f = new File(IntentKeys.albumList.get(position).path);
                targetFolder = f.getParent();

                if (copyMode) {
                    new CopyTask().execute();
                } else {
                    new MoveTask().execute();
                }


            }
        });

        // Replaces the picker with a second dialog for typing a new album name.
        dialog.findViewById(R.id.tvCreateNew).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();

                final Dialog dialogNew = new Dialog(activity, R.style.CustomDialog);
                dialogNew.setContentView(R.layout.superdialog_create_new);

                final EditText txtNewAlbum = dialogNew.findViewById(R.id.txtNewAlbum);

                dialogNew.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogNew.dismiss();
                    }

                });

                dialogNew.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The text is taken as typed, with no trimming.
                        String newAlbum = txtNewAlbum.getText().toString();

                        if (!newAlbum.isEmpty()) {
                            // A new album is a directory under FileUtils.getAlbumDirectory(). If one
                            // of that name already exists, it is reused as the target.
                            File file = new File(FileUtils.getAlbumDirectory(), newAlbum);
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            targetFolder = file.getAbsolutePath();

                            dialogNew.dismiss();

                            if (copyMode) {
                                new CopyTask().execute();
                            } else {
                                new MoveTask().execute();
                            }
                        } else {
                            txtNewAlbum.requestFocus();
                            // With an empty name the dialog stays open, and the error is shown on
                            // the field.
                            txtNewAlbum.setError("Album name can not be empty!");
                        }
                    }
                });

                dialogNew.show();

            }
        });

        dialog.show();

    }

    /**
     * When copies or moves changed files, the global lists are rebuilt before closing. ReloadTask
     * calls finish() itself.
     */
    @Override
    public void onBackPressed() {
        if ((this.contentChanged)) {
            new ReloadTask().execute();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the toolbar and grid, fills IntentKeys.imagesToDelete with this album's videos, and
     * wires the click, zoom and multi-select listeners. If none match, it only shows a toast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        randomValue = new Random().nextInt(3);
        Log.d("RANDOM", "Number : " + randomValue);

        setContentView(R.layout.superactivity_album_item);

        showPinchGuide();

        // getExtras() is read without a null check, so this activity expects both keys to be
        // present in the starting intent.
        albumTitle = this.getIntent().getExtras().getString(IntentKeys.albumNameKey);
        albumPath = this.getIntent().getExtras().getString(IntentKeys.bucketIdKey);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) toolbar.findViewById(R.id.tvTooltitle)).setText(albumTitle);

        gridView = findViewById(R.id.gvAlbumItem);

        findViewById(R.id.tvNodata).setVisibility(View.GONE);

        gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        // The real listener is set further down, only once the album has videos.
        gridView.setMultiChoiceModeListener(null);
        gridView.setTextFilterEnabled(true);

        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        // This view only plays a bounce animation on tap. Navigating back is handled by the
        // toolbar home item.
        View back = findViewById(R.id.tvBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
            }
        });


        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        try {
            // The list is global and shared with other screens, so it is emptied before this
            // album's items are added.
            IntentKeys.imagesToDelete.clear();
        } catch (Exception ex) {

        }

        adapter = null;

        LoadingHelper database = new LoadingHelper(activity);
        // Keeps only items whose folderPath equals albumPath exactly, in their order in the global
        // list.
        Iterator<MediaItem> it = IntentKeys.selectedAlbumImages.iterator();
        while (it.hasNext()) {
            MediaItem mi = it.next();
            if (mi.folderPath.equals(albumPath)) {
                IntentKeys.imagesToDelete.add(mi);
            }
        }

        // The same call the sort menu makes after saving an order with SortPrefs, applied once the
        // list is filled.
        FileUtils.sortMedia(this);

        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        database.close();

        if (IntentKeys.imagesToDelete == null) {
            finish();
        } else if (IntentKeys.imagesToDelete.size() > 0) {

            adapter = null;
            adapter = new VideoAdapter(activity);
            gridView.setAdapter(adapter);
            // The listener persists each new column count under "colum_count_video", and onResume
            // reads it back with a default of 3.
            gridView.setListeners(this, new ResizableGridView.ColumnCountListener() {
                @Override
                public void onColumnCountChanged(int columnCount) {
                    SharedPreferences prefs =
                            getSharedPreferences("colum_count", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("colum_count_video", columnCount).apply();
                }
            });


            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    selectedPosition = position;
                    Intent intent = new Intent(activity, VideoPlayerActivity.class);

                    intent.putExtra("medium", IntentKeys.imagesToDelete.get(selectedPosition).path);

                    intent.putExtra("videoPos", selectedPosition);
                    intent.putExtra("videoType", "other");
                    intent.putExtra("type", 0);
                    // The player intent is passed to ApplicationClass.showAdsByClickCount rather
                    // than started here. It carries the file path, the position, "other" as
                    // videoType and 0 as type.
                    ApplicationClass.showAdsByClickCount(superVideoItemActivity.this,intent);
                }
            });

            gridView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                    switch (item.getItemId()) {

                        case R.id.menu_select:

                            // allSelected true means this tap selects every item and switches the
                            // icon to cancel. The next tap clears them all and sets the flag back.
                            if (allSelected) {
                                item.setIcon(R.drawable.menu_cancel);
                                allSelected = false;
                                for (int i = 0; i < adapter.checkedItems.length; i++) {
                                    adapter.checkedItems[i] = true;
                                    // setItemChecked also fires onItemCheckedStateChanged for each
                                    // position, which sets the same flags again and redraws.
                                    gridView.setItemChecked(i, true);
                                }

                                mode.setTitle(gridView.getCheckedItemCount() + " Selected");

                            } else {
                                item.setIcon(R.drawable.menu_checked);
                                allSelected = true;
                                for (int i = 0; i < adapter.checkedItems.length; i++) {
                                    adapter.checkedItems[i] = false;
                                    gridView.setItemChecked(i, false);
                                }

                                mode.setTitle("0 Selected");

                            }

                            break;

                        case R.id.menu_copy:
                            copyMode = true;
                            showCopyMoveDialog();
                            break;

                        case R.id.menu_move:
                            copyMode = false;
                            showCopyMoveDialog();
                            break;

                        case R.id.menu_delete:

                            final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
                            dialog.setContentView(R.layout.superdialog_delete);

                            TextView tvCopyCancel = dialog.findViewById(R.id.tvCopyCancel);
                            final TextView txtDialogConfirm = dialog.findViewById(R.id.txtDialogConfirm);

                            TextView txtWarning = dialog.findViewById(R.id.txtWarning);
                            // The count comes from the grid's own checked state, which matches
                            // checkedItems as long as both are updated together.
                            txtWarning.setText(new StringBuilder().append("Are you sure to delete ").append(gridView.getCheckedItemCount()).append(" files?").toString());

                            tvCopyCancel.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            txtDialogConfirm.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                    dialog.dismiss();
                                    new DeleteTask().execute();

                                }
                            });

                            dialog.show();

                            break;

                        case R.id.menu_private:
                            // Hiding starts at once, with no confirmation dialog.
                            new PrivateTask().execute();
                            break;

                        case R.id.menu_share:
                            new ShareTask().execute();
                            break;
                    }
                    // Returning false leaves the mode open. Each task ends it when its work is
                    // done.
                    return false;
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {

                    // From here until onDestroyActionMode, getView shows selection overlays and
                    // onResume skips its refresh.
                    actionMode = mode;
                    allSelected = true;
                    // Must run before any checkedItems access in this mode. It sizes the flags to
                    // the current list length.
                    adapter.resetSelection();
                    mode.getMenuInflater().inflate(R.menu.menu_select, menu);
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                    // Clears every flag rather than reallocating, then redraws so all overlays
                    // disappear.
                    for (int i = 0; i < adapter.checkedItems.length; i++) {
                        adapter.checkedItems[i] = false;
                    }

                    adapter.checkedPositions.clear();
                    adapter.notifyDataSetChanged();
                    actionMode = null;
                }

                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

                    mode.setTitle(gridView.getCheckedItemCount() + " Selected");
                    // The position given by the grid indexes checkedItems directly, which assumes
                    // the list hasn't shrunk since the mode began.
                    adapter.checkedItems[position] = checked;

                    if (checked) {
                        adapter.checkedPositions.put(position, checked);
                    } else {
                        adapter.checkedPositions.delete(position);
                    }

                    adapter.notifyDataSetChanged();
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // No change to the menu is needed after it is first inflated.
                    return false;
                }

            });
        } else {
            // The grid gets no adapter in this case, so later adapter null checks guard the sort
            // menu and onResume.
            Toast.makeText(activity, "No Image", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows an animated pinch hint the first time this screen opens.
     */
    public void showPinchGuide() {
        SharedPreferences prefs = getSharedPreferences("is_pinch", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        boolean isPinch = prefs.getBoolean("is_video_pich_guide", false);
        if (isPinch == false) {
            // The flag is saved before the dialog is shown, so the hint appears once even if the
            // user leaves without pressing done.
            editor.putBoolean("is_video_pich_guide", true).apply();


            View view = getLayoutInflater().inflate(R.layout.pinch_guide_dialog, null);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(view);

            ImageView pinchImage = view.findViewById(R.id.image_pinch);
            com.bumptech.glide.Glide.with(this).asGif().load(R.drawable.pinch).into(pinchImage);

            TextView done = view.findViewById(R.id.done);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            dialog.show();
            Window window = dialog.getWindow();
            // Widens the dialog to the screen width once it is showing.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_sorticon, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only suggests a collection to the VM, which may ignore it.
        System.gc();
    }

    /**
     * Each sort item saves its order key, re-sorts the list, and resets the grid's adapter so rows
     * rebind in the new order. Home goes through onBackPressed so the reload rule applies.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.date_ASC:
                SortPrefs.saveSortOrder(this, "Date_ASC");
                FileUtils.sortMedia(this);
                if (adapter != null) adapter.notifyDataSetChanged();
                // Runs even when adapter is null, which leaves the grid without an adapter.
                gridView.setAdapter(adapter);
                return true;
            case R.id.date_DESC:
                SortPrefs.saveSortOrder(this, "Date_DESC");
                FileUtils.sortMedia(this);
                if (adapter != null) adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
                return true;
            case R.id.name_ASC:
                SortPrefs.saveSortOrder(this, "Name_ASC");
                FileUtils.sortMedia(this);
                if (adapter != null) adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
                return true;
            case R.id.name_DESC:
                SortPrefs.saveSortOrder(this, "Name_DESC");
                FileUtils.sortMedia(this);
                if (adapter != null) adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
                return true;
            case R.id.size_ASC:
                SortPrefs.saveSortOrder(this, "Size_ASC");
                FileUtils.sortMedia(this);
                if (adapter != null) adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
                return true;
            case R.id.size_DESC:
                SortPrefs.saveSortOrder(this, "Size_DESC");
                FileUtils.sortMedia(this);
                if (adapter != null) adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the saved column count on every resume, default 3.
        SharedPreferences prefs =
                getSharedPreferences("colum_count",
                        MODE_PRIVATE);
        gridView.setNumColumns(prefs.getInt("colum_count_video", 3));

        // Skipped during multi-select mode, so an ongoing selection is not redrawn. Outside that
        // mode, an empty list closes the screen.
        if (actionMode == null) {
            if (adapter != null) {
                if (IntentKeys.imagesToDelete.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    finish();
                }
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Zoom steps need no handling here. The new count arrives through the ColumnCountListener
     * registered in onCreate.
     */
    @Override
    public void onColumnsDecreased() {

    }

    @Override
    public void onColumnsIncreased() {

    }

}
