/*
 * Shows the media of one album bucket in a pinch-resizable grid and runs copy, move, delete, share
 * and hide actions on the selected items. onCreate fills the static IntentKeys.favoriteImages list
 * from IntentKeys.hiddenImages, keeping entries whose bucketId matches the bucket id passed in the
 * intent, and binds a static MediaAdapter to it. A modal multi-select action mode mirrors each
 * checked position into adapter.checkedItems, whose indexes match favoriteImages positions. The
 * background tasks read that array and the target folder picked in a dialog, then update the list,
 * the adapter and the shared album data. Move and copy set hasChanges, so leaving the screen first
 * runs ReloadTask, which rebuilds the shared lists and refreshes FolderFragment before finishing.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.alvolor.spintowin.letest.ApplicationClass;
import com.alvolor.spintowin.letest.superutils.ResizableGridView;
import com.spinbitapps.spintowin.spintoearn.R;

import app.adapter.FolderAdapter;
import app.adapter.MediaAdapter;
import app.model.MediaItem;
import app.timeline.FolderFragment;
import app.gallery.FileUtils;
import app.gallery.IntentKeys;
import app.gallery.LoadingHelper;
import app.gallery.PhotoGalleryData;
import app.gallery.SortPrefs;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

/**
 * Implements ResizableGridView.ZoomListener, but column changes are persisted through the separate
 * ColumnCountListener registered in onCreate.
 */
public class superAlbumItemActivity extends AppCompatActivity
        implements ResizableGridView.ZoomListener {
    /**
     * Static so the inner tasks and a resumed instance reach the same adapter; its checkedItems
     * array is indexed like IntentKeys.favoriteImages, and the tasks rely on that alignment.
     */
    public static MediaAdapter adapter;

    public DotProgressBar progressBar;

    /**
     * Bucket id from the intent, used to pick this album's entries out of IntentKeys.hiddenImages
     * and passed on to the image viewer.
     */
    public static String currentBucketId;
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode; the tasks end it after
     * they finish and onResume checks it before deciding whether to close an emptied album.
     */
    public static ActionMode currentActionMode;
    public int clickedPosition;


    /**
     * The activity itself, kept as a field so anonymous listeners and inner tasks have a Context
     * to build dialogs and call FileUtils.
     */
    public Activity hostActivity = this;
    public ResizableGridView gridView;
    /**
     * Toggled by the select menu item: when true the next press checks every item, when false it
     * clears them all; onCreateActionMode resets it to true.
     */
    public boolean isSelectAllMode;
    /**
     * targetFolder is written by the copy and move dialogs just before CopyTask or MoveTask
     * starts, and those tasks read it in the background.
     */
    public String albumName, targetFolder;
    public Toolbar toolbar;
    /**
     * Set by MoveTask and CopyTask after at least one file lands in its target; onBackPressed and
     * checkAndFinish then go through ReloadTask instead of a plain finish.
     */
    public boolean hasChanges = false;

    /**
     * Called after move and hide: it does nothing while the album still has items, so the screen
     * stays open; once the list is empty, for example after moving all three of three photos, it
     * reloads if hasChanges is set or simply finishes.
     */
    public void checkAndFinish() {
        if (IntentKeys.favoriteImages.size() > 0) return;
        if (hasChanges) new ReloadTask().execute();
        else finish();
    }

    /**
     * Builds a non-cancellable chooser listing IntentKeys.filteredAlbums, so only Cancel, an album
     * choice or a new album name closes it; every successful path ends in CopyTask.
     */
    public void showCopyDialog() {
        final Dialog dialog = new Dialog(hostActivity, R.style.CustomDialog);
        dialog.setContentView(R.layout.superdialog_move_copy);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tvCopyTitle)).setText("Copy To");

        dialog.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        GridView folder = dialog.findViewById(R.id.lvFolder);
        folder.setAdapter(new FolderAdapter(hostActivity, IntentKeys.filteredAlbums));
        folder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,  long id) {
                dialog.dismiss();
                // The target is the parent directory of the chosen album entry's path, so an entry
                // path /a/b/c yields /a/b as the copy destination.
                targetFolder = new File(IntentKeys.filteredAlbums.get(position).path).getParent();
                new CopyTask().execute();
            }
        });

        // Swaps the chooser for a name dialog; the new folder is created under
        // FileUtils.getAlbumDirectory() and becomes targetFolder.
        dialog.findViewById(R.id.tvCreateNew).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                final Dialog createDialog = new Dialog(hostActivity, R.style.CustomDialog);
                createDialog.setContentView(R.layout.superdialog_create_new);
                final EditText nameText = createDialog.findViewById(R.id.txtNewAlbum);
                createDialog.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        createDialog.dismiss();
                    }
                });
                createDialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        String albumNameStr = nameText.getText().toString();
                        // An empty name keeps the dialog open and shows an inline error instead of
                        // starting the copy; an existing folder of that name is reused because
                        // mkdir runs only when it is absent.
                        if (!albumNameStr.isEmpty()) {
                            File newFolder = new File(FileUtils.getAlbumDirectory(), albumNameStr);
                            if (!newFolder.exists()) newFolder.mkdir();
                            targetFolder = newFolder.getAbsolutePath();
                            createDialog.dismiss();
                            new CopyTask().execute();
                        } else {
                            nameText.requestFocus();
                            nameText.setError("Album name can not be empty!");
                        }
                    }
                });
                createDialog.show();
            }
        });
        dialog.show();
    }


    /**
     * Same flow as showCopyDialog, but every confirmed choice starts MoveTask, which also removes
     * the originals.
     */
    public void showMoveDialog() {
        final  Dialog dialog = new Dialog(hostActivity, R.style.CustomDialog);
        dialog.setContentView(R.layout.superdialog_move_copy);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tvCopyTitle)).setText("Move To");
        dialog.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        GridView folder = dialog.findViewById(R.id.lvFolder);
        folder.setAdapter(new FolderAdapter(hostActivity, IntentKeys.filteredAlbums));
        folder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Parent directory of the chosen album entry's path, as in the copy dialog.
                targetFolder = new File(IntentKeys.filteredAlbums.get(position).path).getParent();
                new MoveTask().execute();
            }
        });

        // New-album path for moving: the typed name becomes a folder under the album directory,
        // reused if it already exists.
        dialog.findViewById(R.id.tvCreateNew).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                final Dialog createDialog = new Dialog(hostActivity, R.style.CustomDialog);
                createDialog.setContentView(R.layout.superdialog_create_new);

                final EditText nameText = createDialog.findViewById(R.id.txtNewAlbum);
                createDialog.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        createDialog.dismiss();
                    }
                });
                createDialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        String albumNameStr = nameText.getText().toString();
                        // Empty input sets an error on the field and leaves the dialog showing.
                        if (!albumNameStr.isEmpty()) {
                            File newFolder = new File(FileUtils.getAlbumDirectory(), albumNameStr);
                            if (!newFolder.exists()) newFolder.mkdir();
                            targetFolder = newFolder.getAbsolutePath();
                            createDialog.dismiss();
                            new MoveTask().execute();
                        } else {
                            nameText.requestFocus();
                            nameText.setError("Album name can not be empty!");
                        }
                    }
                });
                createDialog.show();
            }
        });
        dialog.show();
    }




    /**
     * Order matters here: the bucket list is rebuilt and sorted before the adapter is created, and
     * the adapter and listeners are only installed when the bucket has at least one item;
     * otherwise a toast is shown and the grid stays empty.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.superactivity_album_item);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Runs before the rest of setup; it shows its dialog only the first time, based on a
        // stored flag.
        showPinchGuide();

        // Both extras are read without a check, so the launching intent must carry extras with the
        // album name and bucket id keys.
        albumName = getIntent().getExtras().getString(IntentKeys.albumNameKey);
        currentBucketId = getIntent().getExtras().getString(IntentKeys.bucketIdKey);
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator( R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTooltitle)).setText(albumName);

        gridView =  findViewById(R.id.gvAlbumItem);
        findViewById(R.id.tvNodata).setVisibility(View.GONE);
        // The multi-select modal choice mode starts the action mode handled by
        // the MultiChoiceModeListener set below.
        gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        gridView.setMultiChoiceModeListener(null);
        gridView.setTextFilterEnabled(true);
        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }


        // Clears the shared list before it is refilled below so entries from a previously opened
        // album do not remain.
        try {
            IntentKeys.favoriteImages.clear();
        } catch (Exception ignored) {
        }

        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
            }
        });

        // Keeps only entries of this bucket; for example three hidden entries with bucket ids A,
        // B, A and currentBucketId A leave two items in favoriteImages.
        for (MediaItem item : IntentKeys.hiddenImages) {
            if (item.bucketId.equals(currentBucketId)) {
                IntentKeys.favoriteImages.add(item);
            }
        }


        // Sorting happens after the list is filled so it works on this album's entries.
        FileUtils.sortMedia(this);
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        if (IntentKeys.favoriteImages == null) {
            finish();
        } else if (IntentKeys.favoriteImages.size() > 0) {
            // A fresh adapter is created on each entry to this branch, replacing the static one
            // left by any earlier instance.
            adapter = null;
            adapter = new MediaAdapter(hostActivity);
            gridView.setAdapter(adapter);
            // The column count chosen by pinching is saved to preferences and read back in
            // onResume with a default of three.
            gridView.setListeners(this, new ResizableGridView.ColumnCountListener() {
                @Override
                public void onColumnCountChanged(int numColumns) {
                    superAlbumItemActivity.this.getSharedPreferences("colum_count", MODE_PRIVATE)
                            .edit()
                            .putInt("colum_count_image", numColumns)
                            .apply();
                }
            });
            // Opening an item hands the viewer the bucket id and the tapped position, so the
            // viewer can locate the same entry in the shared list; the launch goes through
            // ApplicationClass.showAdsByClickCount rather than startActivity directly.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    clickedPosition = position;
                    Intent intent = new Intent(hostActivity, superShowImageActivity.class);
                    intent.putExtra("image_type", "album");
                    intent.putExtra("bucket_id", currentBucketId);
                    intent.putExtra(IntentKeys.positionKey, clickedPosition);
                    ApplicationClass.showAdsByClickCount(superAlbumItemActivity.this, intent);

                }
            });
            // Every action reads the selection from adapter.checkedItems, which
            // onItemCheckedStateChanged keeps in step with the grid's own checked state.
            this.gridView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.menu_copy:
                            showCopyDialog();
                            break;
                        case R.id.menu_delete:
                            final  Dialog deleteDialog = new  Dialog(hostActivity, R.style.CustomDialog);
                            deleteDialog.setContentView(R.layout.superdialog_delete);

                            TextView cancel = deleteDialog.findViewById(R.id.tvCopyCancel);
                            TextView delete = deleteDialog.findViewById(R.id.txtDialogConfirm);
                            ((TextView) deleteDialog.findViewById(R.id.txtWarning)).setText("Are you sure to delete " + gridView.getCheckedItemCount() + " files?");

                            cancel.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    deleteDialog.dismiss();
                                }
                            });

                            delete.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    deleteDialog.dismiss();
                                    new DeleteTask().execute();
                                }
                            });
                            deleteDialog.show();
                            break;
                        case R.id.menu_move:
                            showMoveDialog();
                            break;
                        case R.id.menu_private:
                            new PrivateTask().execute();
                            break;
                        // Select-all loops over the whole checkedItems array, setting both the
                        // adapter flag and the grid's checked state for each index, then writes
                        // the count into the title; it returns false without falling to the shared
                        // return.
                        case R.id.menu_select:
                            if (isSelectAllMode) {
                                menuItem.setIcon(R.drawable.menu_cancel);
                                isSelectAllMode = false;
                                int i = 0;
                                while (true) {
                                    boolean[] checkedItems = adapter.checkedItems;
                                    if (i >= checkedItems.length) {
                                        actionMode.setTitle(gridView.getCheckedItemCount() + " Selected");
                                        break;
                                    } else {
                                        checkedItems[i] = true;
                                        gridView.setItemChecked(i, true);
                                        i++;
                                    }
                                }
                            } else {
                                menuItem.setIcon(R.drawable.menu_checked);
                                isSelectAllMode = true;
                                int i = 0;
                                while (true) {
                                    boolean[] checkedItems = adapter.checkedItems;
                                    if (i >= checkedItems.length) {
                                        actionMode.setTitle("0 Selected");
                                        break;
                                    } else {
                                        checkedItems[i] = false;
                                        gridView.setItemChecked(i, false);
                                        i++;
                                    }
                                }
                            }
                            return false;
                        case R.id.menu_share:
                            new ShareTask().execute();
                            break;
                    }
                    return false;
                }

                // Stores the action mode so tasks can end it, resets the adapter's selection and
                // puts select-all into its check-everything state.
                public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                    currentActionMode = actionMode;
                    isSelectAllMode = true;
                    adapter.resetSelection();
                    actionMode.getMenuInflater().inflate(R.menu.menu_select, menu);
                    return true;
                }

                // Clears every flag and the position map so the next action mode starts with
                // nothing checked; nulling currentActionMode lets onResume treat the screen as
                // idle again.
                public void onDestroyActionMode(ActionMode actionMode) {
                    int i = 0;
                    while (true) {
                        boolean[] checkedItems = adapter.checkedItems;
                        if (i >= checkedItems.length) {
                            break;
                        }
                        checkedItems[i] = false;
                        i++;
                    }
                    adapter.checkedPositions.clear();
                    adapter.notifyDataSetChanged();
                    currentActionMode = null;
                }

                // Mirrors the grid's check state into checkedItems and checkedPositions, adding on
                // check and removing on uncheck, then redraws so the adapter can show the new
                // state.
                public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
                    actionMode.setTitle(gridView.getCheckedItemCount() + " Selected");
                    adapter.checkedItems[position] = checked;
                    if (checked) {
                        adapter.checkedPositions.put(position, checked);
                    } else {
                        adapter.checkedPositions.delete(position);
                    }
                    adapter.notifyDataSetChanged();
                }

                // Returning false reports that the menu was not changed here.
                public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                    return false;
                }
            });
        } else {
            Toast.makeText(hostActivity, "No Image", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Shows the pinch-gesture guide once per install: the flag under is_album_pich_guide is
     * written before the dialog appears, so it is not shown again whether the user taps Done or
     * leaves otherwise.
     */
    public void showPinchGuide() {
        SharedPreferences userPrefs = getSharedPreferences("is_pinch", MODE_PRIVATE);
        SharedPreferences.Editor userPrefsEditor = userPrefs.edit();
        boolean isPinch = userPrefs.getBoolean("is_album_pich_guide", false);
        if (!isPinch) {
            userPrefsEditor.putBoolean("is_album_pich_guide", true).apply();
            LayoutInflater inflater = getLayoutInflater();
            @SuppressLint("InflateParams")
            View dialogView = inflater.inflate(R.layout.pinch_guide_dialog, null);
            // The window is widened to full width after show() because the layout size applied
            // before showing is replaced when the dialog window is attached.
            Dialog dialog = new Dialog(this);
            dialog.setContentView(dialogView);
            ImageView imagePinch = dialogView.findViewById(R.id.image_pinch);
            Glide.with(this).asGif().load(R.drawable.pinch).into(imagePinch);
            TextView done = dialogView.findViewById(R.id.done);
            done.setOnClickListener(view -> dialog.dismiss());
            dialog.show();
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

        }
    }


    /**
     * With pending changes, back runs ReloadTask, which finishes the activity after refreshing, so
     * the default back handling is skipped.
     */
    @Override
    public void onBackPressed() {
        if (this.hasChanges) {
            new ReloadTask().execute();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both zoom callbacks are empty; column persistence is handled by the ColumnCountListener set
     * in onCreate.
     */
    @Override
    public void onColumnsDecreased() {
    }

    @Override
    public void onColumnsIncreased() {
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sorticon, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    /**
     * The home arrow goes through onBackPressed so pending changes are reloaded before leaving.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        switch (itemId) {
            // Each sort case saves the chosen order, re-sorts the shared list and reattaches the
            // adapter so the grid redraws from the start in the new order.
            case R.id.date_ASC:
                SortPrefs.saveSortOrder(this, "Date_ASC");
                FileUtils.sortMedia(this);
                adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
                return true;
            case R.id.date_DESC:
                SortPrefs.saveSortOrder(this, "Date_DESC");
                FileUtils.sortMedia(this);
                adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
                return true;
            case R.id.name_ASC:
                SortPrefs.saveSortOrder(this, "Name_ASC");
                FileUtils.sortMedia(this);
                adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
                return true;
            case R.id.name_DESC:
                SortPrefs.saveSortOrder(this, "Name_DESC");
                FileUtils.sortMedia(this);
                adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
                return true;
            case R.id.size_ASC:
                SortPrefs.saveSortOrder(this, "Size_ASC");
                FileUtils.sortMedia(this);
                adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
                return true;
            case R.id.size_DESC:
                SortPrefs.saveSortOrder(this, "Size_DESC");
                FileUtils.sortMedia(this);
                adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
                return true;
            // Unknown items return false so other handlers may process them.
            default:
                return false;
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onRestart() {
        super.onRestart();
    }

    /**
     * Reapplies the saved column count on every resume, defaulting to three when none has been
     * stored.
     */
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = this.getSharedPreferences("colum_count", MODE_PRIVATE);
        gridView.setNumColumns(prefs.getInt("colum_count_image", 3));

        try {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
        // Outside an action mode, an album that has become empty, for example after items were
        // removed in the viewer, is closed through onBackPressed so any pending reload still runs.
        if (currentActionMode == null && adapter != null) {
            if (IntentKeys.favoriteImages.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                onBackPressed();
            }
        }
        // The flag is cleared before rebuilding so the reload happens once per flag set; the list
        // is refilled from hiddenImages for this bucket and sorted exactly as in onCreate.
        if (PhotoGalleryData.isLoading) {
            PhotoGalleryData.isLoading = false;
            progressBar.setVisibility(View.VISIBLE);
            IntentKeys.favoriteImages.clear();
            for (MediaItem item : IntentKeys.hiddenImages) {
                if (item.bucketId.equals(currentBucketId)) {
                    IntentKeys.favoriteImages.add(item);
                }
            }
            FileUtils.sortMedia(this);
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }

            if (IntentKeys.favoriteImages == null) {
                finish();
            } else if (IntentKeys.favoriteImages.size() > 0) {
                adapter = null;
                adapter = new MediaAdapter(hostActivity);
                // A new adapter is bound only when the rebuilt list has items.
                gridView.setAdapter(adapter);
            }

        }
    }

    public void onStart() {
        super.onStart();

    }

    /**
     * Gathers content URIs for the checked items in the background, then ends the action mode and
     * passes the list to FileUtils.shareFiles.
     */
    public class ShareTask extends AsyncTask<Void, Void, Void> {
        public Dialog dialog;
        /**
         * Filled only in doInBackground and read in onPostExecute, after the background step has
         * finished.
         */
        public ArrayList uris = new ArrayList();

        public void onPreExecute() {
            super.onPreExecute();
            this.dialog = new Dialog(superAlbumItemActivity.this.hostActivity, R.style.CustomDialog);
            this.dialog.setContentView(R.layout.superdialog_progress);
            this.dialog.setCancelable(false);
            this.dialog.show();
            this.uris.clear();
        }

        /**
         * Walks every index of checkedItems; an exception for one index is logged and the loop
         * moves on to the next.
         */
        public Void doInBackground(Void... params) {
            int i = 0;
            while (true) {
                boolean[] checkedItems = superAlbumItemActivity.adapter.checkedItems;
                if (i >= checkedItems.length) {
                    return null;
                }
                try {
                    if (checkedItems[i]) {
                        File file = new File(IntentKeys.favoriteImages.get(i).path);
                        try {
                            // The FileProvider authority is the package name plus ".provider"; if
                            // getUriForFile throws, a plain file URI is added instead so the item
                            // is still shared.
                            this.uris.add(FileProvider.getUriForFile(superAlbumItemActivity.this.hostActivity, superAlbumItemActivity.this.getPackageName() + ".provider", file));
                        } catch (Exception e) {
                            e.printStackTrace();
                            this.uris.add(Uri.fromFile(file));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i++;
            }
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();
            ActionMode actionMode = superAlbumItemActivity.currentActionMode;
            if (actionMode != null) {
                actionMode.finish();
            }
            // The action mode is ended before sharing, so the selection is cleared while the share
            // sheet is open.
            FileUtils.shareFiles(superAlbumItemActivity.this.hostActivity, this.uris);
        }
    }

    /**
     * Copies each checked file into targetFolder, rescans the copy and deletes the original; the
     * list entry and favorite record are removed only when that delete succeeds.
     */
    public class MoveTask extends AsyncTask<Void, Void, Void> {
        public Dialog dialog;
        public LoadingHelper loader;

        public void onPreExecute() {
            super.onPreExecute();
            // LoadingHelper is opened before the work and closed in onPostExecute.
            this.loader = new LoadingHelper(superAlbumItemActivity.this.hostActivity);
            this.dialog = new Dialog(superAlbumItemActivity.this.hostActivity, R.style.CustomDialog);
            this.dialog.setContentView(R.layout.superdialog_progress);
            this.dialog.setCancelable(false);
            this.dialog.show();
        }

        public Void doInBackground(Void... params) {
            try {
                // Walks from the last index down: removeOnUiThread is given the list and index i,
                // and going downward means removing entry i leaves every lower index still to be
                // visited on the same item.
                for (int i = superAlbumItemActivity.adapter.checkedItems.length - 1; i >= 0; i--) {
                    if (superAlbumItemActivity.adapter.checkedItems[i]) {
                        File source = new File(IntentKeys.favoriteImages.get(i).path);
                        File destination = new File(superAlbumItemActivity.this.targetFolder, source.getName());
                        // A destination equal to the source, as when moving into the album the
                        // file already sits in, is skipped so the file is never copied onto itself
                        // and then deleted.
                        if (!destination.getAbsolutePath().equals(source.getAbsolutePath()) && FileUtils.copyFile(source.getAbsolutePath(), destination.getAbsolutePath()) && destination.exists()) {
                            FileUtils.scanFile(superAlbumItemActivity.this.hostActivity, destination);
                            if (FileUtils.deleteMedia(superAlbumItemActivity.this.hostActivity, IntentKeys.favoriteImages.get(i))) {
                                this.loader.removeFavorite(IntentKeys.favoriteImages.get(i).id);
                                FileUtils.removeOnUiThread(superAlbumItemActivity.this, IntentKeys.favoriteImages, i, adapter);
                                superAlbumItemActivity.this.hasChanges = true;
                            }
                        }
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Ending the action mode clears the selection before checkAndFinish decides whether the
         * emptied album should reload or close.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.loader.close();
            ActionMode actionMode = superAlbumItemActivity.currentActionMode;
            if (actionMode != null) {
                actionMode.finish();
            }
            adapter.notifyDataSetChanged();
            dialog.dismiss();
            Toast.makeText(superAlbumItemActivity.this.hostActivity, "Move successful", Toast.LENGTH_SHORT).show();
            checkAndFinish();
        }
    }

    /**
     * Rebuilds the shared hidden, favorite and album lists in the background, then refreshes the
     * folder list and finishes; it is the exit path whenever hasChanges is set.
     */
    public class ReloadTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(superAlbumItemActivity.this);
            this.progressDialog.setMessage("Update Changes....");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        /**
         * All three shared lists are cleared before refreshAlbums so stale entries do not mix with
         * the refreshed ones; any exception is only logged and the task still finishes the
         * activity.
         */
        public Void doInBackground(Void... params) {
            try {
                IntentKeys.hiddenImages.clear();
                IntentKeys.favoriteImages.clear();
                IntentKeys.filteredAlbums.clear();
                FileUtils.refreshAlbums(superAlbumItemActivity.this);
                FileUtils.sortMedia(superAlbumItemActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            FolderFragment.instance.refresh();
            superAlbumItemActivity.this.finish();
        }
    }

    /**
     * Copies each checked file into targetFolder under its own name and rescans the copy, leaving
     * the original and the list unchanged.
     */
    public class CopyTask extends AsyncTask<Void, Void, Void> {
        public Dialog dialog;

        public void onPreExecute() {
            super.onPreExecute();
            this.dialog = new Dialog(superAlbumItemActivity.this.hostActivity, R.style.CustomDialog);
            this.dialog.setContentView(R.layout.superdialog_progress);
            this.dialog.setCancelable(false);
            this.dialog.show();
        }

        public Void doInBackground(Void... params) {
            try {
                // Downward like the other tasks, although nothing is removed from the list here.
                for (int i = superAlbumItemActivity.adapter.checkedItems.length - 1; i >= 0; i--) {
                    if (superAlbumItemActivity.adapter.checkedItems[i]) {
                        File source = new File(IntentKeys.favoriteImages.get(i).path);
                        File destination = new File(superAlbumItemActivity.this.targetFolder, source.getName());
                        // hasChanges is set only when copyFile reports success and the destination
                        // exists.
                        if (FileUtils.copyFile(source.getAbsolutePath(), destination.getAbsolutePath()) && destination.exists()) {
                            FileUtils.scanFile(superAlbumItemActivity.this.hostActivity, destination);
                            superAlbumItemActivity.this.hasChanges = true;
                        }
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Ends the action mode, redraws the grid and reports the copy; the activity stays open
         * since the album's own contents did not change.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            ActionMode actionMode = superAlbumItemActivity.currentActionMode;
            if (actionMode != null) {
                actionMode.finish();
            }
            adapter.notifyDataSetChanged();
            Toast.makeText(superAlbumItemActivity.this.hostActivity, "Copy successful", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    /**
     * Hides the checked items: each file is copied to a random name in its own folder, the
     * original is deleted, and the hidden path is recorded through LoadingHelper.
     */
    public class PrivateTask extends AsyncTask<Void, Void, Void> {
        public Dialog dialog;
        public LoadingHelper loader;

        public void onPreExecute() {
            super.onPreExecute();
            this.loader = new LoadingHelper(superAlbumItemActivity.this.hostActivity);
            this.dialog = new Dialog(superAlbumItemActivity.this.hostActivity, R.style.CustomDialog);
            this.dialog.setContentView(R.layout.superdialog_progress);
            this.dialog.setCancelable(false);
            this.dialog.show();
        }

        public Void doInBackground(Void... params) {
            try {
                for (int i = superAlbumItemActivity.adapter.checkedItems.length - 1; i >= 0; i--) {
                    if (superAlbumItemActivity.adapter.checkedItems[i]) {
                        File source = new File(IntentKeys.favoriteImages.get(i).path);
                        // Hidden copy gets a random 30-character name in the same folder
                        StringBuilder sb = new StringBuilder();
                        sb.append(source.getParent());
                        sb.append(File.separator);
                        // SecureRandom is used from KitKat on and plain Random below it.
                        Random random = new SecureRandom();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            random = new Random();
                        }
                        // Thirty picks from this 36-character alphabet make the name; no file
                        // extension is added.
                        char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
                        char[] nameChars = new char[30];
                        for (int j = 0; j < nameChars.length; j++) {
                            nameChars[j] = alphabet[random.nextInt(alphabet.length)];
                        }
                        sb.append(new String(nameChars));
                        File destination = new File(sb.toString());
                        if (FileUtils.copyFile(source.getAbsolutePath(), destination.getAbsolutePath()) && destination.exists()) {
                            // If the original can't be deleted, the copy is removed again and the
                            // photo stays as it was, with no hidden record.
                            if (FileUtils.deleteMedia(superAlbumItemActivity.this.hostActivity, IntentKeys.favoriteImages.get(i))) {
                                // Records the hidden copy's path and drops the favorite record
                                // before removing the list entry, since the entry is still read at
                                // index i for both calls.
                                this.loader.addHidden(IntentKeys.favoriteImages.get(i), destination.getAbsolutePath());
                                this.loader.removeFavorite(IntentKeys.favoriteImages.get(i).id);
                                FileUtils.removeOnUiThread(superAlbumItemActivity.this, IntentKeys.favoriteImages, i, adapter);
                            } else {
                                destination.delete();
                            }
                        }
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * After the loop the shared albums are refreshed and re-sorted and the folder list
         * updated, then checkAndFinish closes the screen if the album is now empty.
         */
        @SuppressLint("WrongConstant")
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.loader.close();
            ActionMode actionMode = superAlbumItemActivity.currentActionMode;
            if (actionMode != null) {
                actionMode.finish();
            }
            FileUtils.refreshAlbums(superAlbumItemActivity.this);
            FileUtils.sortMedia(superAlbumItemActivity.this);
            FolderFragment.instance.refresh();
            adapter.notifyDataSetChanged();
            dialog.dismiss();
            Toast.makeText(superAlbumItemActivity.this.hostActivity, "Added to private", Toast.LENGTH_SHORT).show();
            checkAndFinish();
        }
    }

    /**
     * Deletes the checked items after the confirmation dialog; its progress dialog uses the delete
     * layout.
     */
    public class DeleteTask extends AsyncTask<Void, Void, Void> {
        public Dialog dialog;
        public LoadingHelper loader;

        public void onPreExecute() {
            super.onPreExecute();
            this.loader = new LoadingHelper(superAlbumItemActivity.this.hostActivity);
            this.dialog = new Dialog(superAlbumItemActivity.this.hostActivity, R.style.CustomDialog);
            this.dialog.setContentView(R.layout.super_dialog_delete);
            this.dialog.setCancelable(false);
            this.dialog.show();
        }

        public Void doInBackground(Void... params) {
            try {
                // Backwards for the same reason as the other tasks; an entry is removed from the
                // list only when deleteMedia reports success.
                for (int i = superAlbumItemActivity.adapter.checkedItems.length - 1; i >= 0; i--) {
                    if (superAlbumItemActivity.adapter.checkedItems[i] && FileUtils.deleteMedia(superAlbumItemActivity.this.hostActivity, IntentKeys.favoriteImages.get(i))) {
                        this.loader.removeFavorite(IntentKeys.favoriteImages.get(i).id);
                        FileUtils.removeOnUiThread(superAlbumItemActivity.this, IntentKeys.favoriteImages, i, adapter);
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Refreshes the shared albums, re-sorts and updates the folder list so other screens drop
         * the deleted files; unlike move and hide, it does not call checkAndFinish.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.loader.close();
            ActionMode actionMode = superAlbumItemActivity.currentActionMode;
            if (actionMode != null) {
                actionMode.finish();
            }
            FileUtils.refreshAlbums(superAlbumItemActivity.this);
            FileUtils.sortMedia(superAlbumItemActivity.this);
            FolderFragment.instance.refresh();
            adapter.notifyDataSetChanged();
            dialog.dismiss();
            Toast.makeText(superAlbumItemActivity.this.hostActivity, "Delete successful", Toast.LENGTH_SHORT).show();
        }
    }
}
