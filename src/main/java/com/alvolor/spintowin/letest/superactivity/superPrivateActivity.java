/*
 * Guards a set of hidden media items behind a PIN screen and, once the PIN view reports success
 * through onComplete, shows them in a grid. The list is loaded off the main thread by
 * LoadPrivateFilesTask on every resume and after unlocking, which fills the shared privateFiles
 * list and installs a fresh PrivateGridAdapter and its listeners. The remove and delete tasks read
 * the adapter's selected flags, act on the matching entries of privateFiles, and hand each
 * processed index back through FileUtils.removeOnUiThread. The MediaDatabase opened in onCreate
 * stays open for the activity's lifetime and is closed in onDestroy.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.alvolor.spintowin.letest.superpinlock.superPinView;
import com.spinbitapps.spintowin.spintoearn.R;

import com.bumptech.glide.Glide;
import app.pin.PinCallback;
import media.vault.app.core.listener.BackListener;
import media.vault.app.core.listener.DoneListener;
import media.vault.app.core.listener.ForgotPassListener;
import media.vault.app.core.listener.ItemListener;
import media.vault.app.core.listener.MultiChoiceListener;
import app.gallery.FileUtils;
import app.gallery.LoadingHelper;
import app.gallery.MediaDatabase;
import app.gallery.SortPrefs;
import app.model.HiddenItem;

import java.io.File;
import java.util.ArrayList;

public class superPrivateActivity extends AppCompatActivity implements PinCallback {
    public PrivateGridAdapter adapter;
    public ActionMode actionMode;
    public RelativeLayout dotLayout;

    public LinearLayout doneLayout;
    public EditText passwordEdit;
    public LinearLayout noMediaLayout;
    public DotProgressBar progressBar;


    public boolean isSelecting;

    public GridView gridView;
    public RelativeLayout privateLayout;
    public RelativeLayout pinLayout;
    public LinearLayout lockLayout;
    public superPinView pinView;
    public InputMethodManager inputMethodManager;
    public ImageView backButton;
    public TextView forgotPassText;
    public RelativeLayout forgotPassLayout;
    public MediaDatabase database;
    public TextView passText;
    public TextView questionText;
    /**
     * Shared by the tasks and the adapter. A position in the grid and an index into this list and
     * into adapter.selected all refer to the same item.
     */
    public ArrayList<HiddenItem> privateFiles = new ArrayList<>();
    public Toolbar toolbar;
    public ImageView[] pinImages;
    /**
     * The order sets pinImages: indices 0 to 8 hold pin1 to pin9, and index 9 holds pin0.
     */
    public int[] pinIds = {R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4, R.id.pin5,
            R.id.pin6, R.id.pin7, R.id.pin8, R.id.pin9, R.id.pin0};

    /**
     * Makes the field non-interactive, hides the soft keyboard for its window, and drops focus so
     * the keyboard is not reopened by a focused view.
     */
    public void disableInput(InputMethodManager inputMethodManager, EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    /**
     * Reverses disableInput. The keyboard is forced up with SHOW_FORCED before the field requests
     * focus, so it shows even without a tap on the field.
     */
    public void enableInput(InputMethodManager inputMethodManager, EditText editText) {
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setFocusableInTouchMode(true);
        editText.setClickable(true);
        inputMethodManager.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        editText.requestFocus();
    }

    /**
     * Counts failed PIN entries reported by the PIN view while this activity instance lives.
     */
    public int wrongPinAttempts = 0;

    @Override
    public void onWrongPinAttempt() {
        this.wrongPinAttempts++;
        // Fires only when the count equals exactly 3. The fourth and later failures do not call
        // this again, but the text stays visible once shown.
        if (this.wrongPinAttempts == 3) {
            forgotPassText.setVisibility(View.VISIBLE);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.superfragment_private);
        // Keeps the display awake while the activity is in the foreground, including during long
        // restore or delete runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.database = new MediaDatabase(this);
        this.database.open();
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) this.toolbar.findViewById(R.id.tvTooltitle)).setText("Private");
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llAdview);
        progressBar = findViewById(R.id.progress);
        gridView =  findViewById(R.id.gvPrivate);
        // The stored column count is parsed as an integer. A preference value that is not numeric
        // throws NumberFormatException here and stops onCreate.
        gridView.setNumColumns(Integer.parseInt(SortPrefs.getValue(this, "GridColumn")));
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        // No multi-choice listener is set until LoadPrivateFilesTask installs a
        // MultiChoiceListener after the first load.
        gridView.setMultiChoiceModeListener(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gridView.setNestedScrollingEnabled(true);
        }
        noMediaLayout =  findViewById(R.id.rlNoMedia);
        pinLayout =  findViewById(R.id.rlPin);
        privateLayout =findViewById(R.id.rlPrivate);
        lockLayout = (LinearLayout) findViewById(R.id.layoutLock);
        pinView = (superPinView) findViewById(R.id.pinView);
        dotLayout = (RelativeLayout) findViewById(R.id.relDot);
        // Registers this activity as the PinCallback, so onWrongPinAttempt and onComplete are
        // driven by the PIN view.
        pinView.setModeAuthenticate(this);
        forgotPassText = (TextView) findViewById(R.id.tvForgotpass);
        forgotPassLayout =  findViewById(R.id.layoutForgotPass);
        doneLayout = (LinearLayout) findViewById(R.id.llDone);
        backButton =  findViewById(R.id.btnBack);
        passwordEdit =  findViewById(R.id.edtPass);
        questionText =  findViewById(R.id.edtQue);
        passText =  findViewById(R.id.txtPass);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The question shown on the forgot-password screen comes from the same preference store as
        // the grid column count.
        questionText.setText(SortPrefs.getValue(this, "SecurityQue"));
        pinImages = new ImageView[10];
        for (int i = 0; i < 10; i++) {
            pinImages[i] =  findViewById(pinIds[i]);
        }
        // The dot indicator starts hidden but still takes up layout space, since INVISIBLE is used
        // rather than GONE.
        dotLayout.setVisibility(View.INVISIBLE);
        forgotPassText.setOnClickListener(new ForgotPassListener(this));
        backButton.setOnClickListener(new BackListener(this));
        doneLayout.setOnClickListener(new DoneListener(this));
            // The activity always opens on the PIN screen with the grid hidden. Only onComplete
            // swaps the two.
            pinLayout.setVisibility(View.VISIBLE);
            privateLayout.setVisibility(View.GONE);
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with open() in onCreate. Tasks still running after this point would use a closed
        // database.
        this.database.close();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        super.onPause();
        // Ends any selection mode on pause, so the adapter hides the overlays and the next resume
        // starts without a selection.
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
    }

    public void onRestart() {
        super.onRestart();
    }

    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate. The list is therefore
        // loaded in the background even while the PIN screen is still covering the grid.
        new LoadPrivateFilesTask(null).execute(new Void[0]);
    }
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onComplete() {
        // Clears the entered digits so the PIN view starts empty if it is shown again. The grid is
        // then revealed and reloaded.
        pinView.resetPin();
        pinLayout.setVisibility(View.GONE);
        privateLayout.setVisibility(View.VISIBLE);
        new LoadPrivateFilesTask(null).execute(new Void[0]);
    }



    /**
     * Restores the selected hidden items to their original paths and removes their hidden records
     * and files. It reports "success" when the loop finishes and null if an unexpected exception
     * aborts it.
     */
    public class RemoveFromPrivateTask extends AsyncTask<Void, Void, String> {
        public Dialog progressDialog;
        public LoadingHelper db;

        /**
         * The argument is not stored. The task works directly on the outer activity's fields.
         */
        public RemoveFromPrivateTask(ForgotPassListener forgotPassListener) {
        }

        public String doInBackground(Void... params) {
            try {
                // Walk backwards so removing an entry keeps the remaining indices valid.
                int length = adapter.selected.length;
                while (true) {
                    length--;
                    // Ends the loop with "success". With an empty selected array the first
                    // decrement gives -1, so nothing is processed. With flags set at indices 0 and
                    // 2 of three, index 2 is handled before index 0.
                    if (length < 0) {
                        return "success";
                    }
                    if (adapter.selected[length]) {
                        try {
                            HiddenItem mediaItem = privateFiles.get(length);
                            File file = new File(mediaItem.path);
                            File restoredFile = new File(mediaItem.originalPath);
                            // The hidden copy is written back first, and the record and hidden
                            // file are removed only if the copy reports success and the restored
                            // file exists. If the copy fails, the item stays hidden and stays in
                            // the list.
                            if (FileUtils.copyFile(file.getAbsolutePath(), restoredFile.getAbsolutePath()) && restoredFile.exists()) {
                                this.db.removeHidden(mediaItem.id);
                                // Makes the restored file known to the media scanner so other apps
                                // can see it again.
                                FileUtils.scanFile(superPrivateActivity.this, restoredFile);
                               FileUtils.deleteMedia(mediaItem);
                                FileUtils.removeOnUiThread(superPrivateActivity.this, privateFiles, length, adapter);
                                // After a restore, the main media table is looked up by the
                                // restored path. A matching row is removed by its own id and
                                // type, and a missing row is skipped.
                                Cursor cursor = database.queryByPath(restoredFile.getAbsolutePath());
                                if (cursor.getCount() > 0) {
                                    cursor.moveToFirst();
                                    database.deleteById(cursor.getString(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("type")));
                                }
                                // The cursor is closed whether or not a row matched.
                                cursor.close();
                            }
                        } catch (SQLiteConstraintException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the helper opened in onPreExecute. This runs after the background loop
            // regardless of the result.
            this.db.close();
            progressDialog.dismiss();
            // Finishing the action mode clears the selection, whatever the outcome.
            if (actionMode != null) {
                actionMode.finish();
            }
            // The result is compared case-insensitively with the "success" marker returned when
            // the loop completes; a failed run returns null.
            if ("success".equalsIgnoreCase(result)) {
                try {
                    // An emptied list switches to the no-media layout. Otherwise the adapter is
                    // told to redraw the remaining items.
                    if (privateFiles.size() <= 0) {
                        noMediaLayout.setVisibility(View.VISIBLE);
                    } else if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    Toast.makeText(superPrivateActivity.this, "Remove from private", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        public void onPreExecute() {
            super.onPreExecute();
            // The helper is created on the main thread before doInBackground uses it, and
            // onPostExecute closes it.
            this.db = new LoadingHelper(superPrivateActivity.this);
            this.progressDialog = new Dialog(superPrivateActivity.this, R.style.CustomDialog);
            this.progressDialog.setContentView(R.layout.superdialog_progress);
            // The dialog cannot be dismissed by the user. It stays up until onPostExecute
            // dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }

    /**
     * Reloads the hidden item list and rebuilds the grid's adapter and listeners.
     */
    public class LoadPrivateFilesTask extends AsyncTask<Void, Void, Void> {
        /**
         * The argument is ignored.
         */
        public LoadPrivateFilesTask(ForgotPassListener forgotPassListener) {
        }

        /**
         * Lets listeners that are built with this task, such as ItemListener and
         * MultiChoiceListener, reach the activity.
         */
        public superPrivateActivity getActivity() {
            return superPrivateActivity.this;
        }

        public Void doInBackground(Void... params) {
            try {
                LoadingHelper loadingHelper = new LoadingHelper(superPrivateActivity.this);
                // Replaces the shared list reference with the helper's result. If the call throws,
                // the list stays as onPreExecute left it, which is cleared.
                privateFiles = loadingHelper.getHiddenItems();
                loadingHelper.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A null result leads to the fallback below, which installs an empty list and shows
            // the no-media layout instead of creating an adapter.
            if (privateFiles != null) {
                progressBar.setVisibility(View.GONE);
                // A new adapter is built on each load, so any selection state held by the previous
                // adapter is discarded.
                adapter = new PrivateGridAdapter(superPrivateActivity.this);
                gridView.setAdapter(adapter);
                noMediaLayout.setVisibility(View.GONE);
                gridView.setOnItemClickListener(new ItemListener(this));
                gridView.setMultiChoiceModeListener(new MultiChoiceListener(this));
                return;
            }
            privateFiles = new ArrayList<>();
            privateFiles.clear();
            noMediaLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // The list is emptied before the background load replaces it.
            privateFiles.clear();
        }
    }

    /**
     * Permanently deletes the selected hidden items, walking the selection backwards like
     * RemoveFromPrivateTask. Its result rules are the same: "success" after a full pass and null
     * after an unexpected exception.
     */
    public class DeletePrivateFilesTask extends AsyncTask<Void, Void, String> {
        public Dialog progressDialog;
        public LoadingHelper db;

        /**
         * The argument is ignored.
         */
        public DeletePrivateFilesTask(ForgotPassListener forgotPassListener) {
        }

        public String doInBackground(Void... params) {
            try {
                // Iterating from the last index down means a removal at a higher index never
                // shifts the lower indices that are still to be visited.
                int length = adapter.selected.length;
                while (true) {
                    length--;
                    if (length < 0) {
                        return "success";
                    }
                    if (adapter.selected[length]) {
                        try {
                            HiddenItem mediaItem = privateFiles.get(length);
                            // The hidden record is removed only when the file deletion reports
                            // success. Otherwise the entry stays in both the database and the
                            // list.
                            if (FileUtils.deleteMedia(mediaItem)) {
                                this.db.removeHidden(mediaItem.id);
                                FileUtils.removeOnUiThread(superPrivateActivity.this, privateFiles, length, adapter);
                            }
                        } catch (SQLiteConstraintException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the helper from onPreExecute, then dismisses the dialog and ends selection
            // mode before the UI is refreshed.
            this.db.close();
            progressDialog.dismiss();
            if (actionMode != null) {
                actionMode.finish();
            }
            if ("success".equalsIgnoreCase(result)) {
                try {
                    // An empty list shows the no-media layout. Otherwise the remaining items are
                    // redrawn.
                    if (privateFiles.size() <= 0) {
                        noMediaLayout.setVisibility(View.VISIBLE);
                    } else if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    Toast.makeText(superPrivateActivity.this, "Delete successful", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        public void onPreExecute() {
            super.onPreExecute();
            this.db = new LoadingHelper(superPrivateActivity.this);
            this.progressDialog = new Dialog(superPrivateActivity.this, R.style.CustomDialog);
            this.progressDialog.setContentView(R.layout.superdialog_progress);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }

    /**
     * Binds privateFiles to the grid cells. The selected flags are indexed by position, and other
     * code reads them to decide which items the tasks act on.
     */
    public class PrivateGridAdapter extends BaseAdapter {
        public Context context;
        public boolean[] selected;
        public SparseBooleanArray selectedItems;

        public Object getItem(int position) {
            // This returns the position, not the HiddenItem. Callers must index privateFiles
            // themselves.
            return position;
        }

        /**
         * The id equals the position, so ids change when earlier items are removed.
         */
        public long getItemId(int position) {
            return position;
        }

        public PrivateGridAdapter(Context context) {
            this.context = context;
        }

        /**
         * Reads the outer list on every call, so replacing or clearing privateFiles changes the
         * count on the next layout pass.
         */
        public int getCount() {
            if (privateFiles != null) {
                return privateFiles.size();
            }
            return 0;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            GridViewHolder gridViewHolder;
            // Follows the view-holder pattern: a new cell is inflated and its views are looked up
            // only when there is no recycled cell, and recycled cells reuse the holder stored in
            // the tag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.superadapter_private, null);
                gridViewHolder = new GridViewHolder();
                gridViewHolder.thumbnail = view.findViewById(R.id.imgView);
                gridViewHolder.videoIcon = view.findViewById(R.id.imgVideo);
                gridViewHolder.selectedOverlay =  view.findViewById(R.id.llSelected);
                view.setTag(gridViewHolder);
            } else {
                gridViewHolder = (GridViewHolder) view.getTag();
            }
            // The holder is bound only when the list is non-empty. Otherwise the view is returned
            // unbound.
            if (privateFiles.size() > 0) {
                // The overlay appears only while an action mode is active and the position's flag
                // is set. Outside selection mode it is always hidden.
                if (actionMode == null) {
                    gridViewHolder.selectedOverlay.setVisibility(View.GONE);
                } else if (this.selected[position]) {
                    gridViewHolder.selectedOverlay.setVisibility(View.VISIBLE);
                } else {
                    gridViewHolder.selectedOverlay.setVisibility(View.GONE);
                }
                String originalPath = privateFiles.get(position).originalPath;
                // The video badge is decided by a case-sensitive extension check on the original
                // path, so a name ending in ".MP4" is not badged. Both branches load the thumbnail
                // from the hidden path at 300 by 300 pixels. Only the badge visibility differs.
                if (originalPath.endsWith(".mp4") || originalPath.endsWith(".mkv") || originalPath.endsWith(".wmv") || originalPath.endsWith(".3gp")) {
                    gridViewHolder.videoIcon.setVisibility(View.VISIBLE);
                    Glide.with(context).load(privateFiles.get(position).path)
                            .placeholder(R.drawable.placeholder).override(300, 300).into(gridViewHolder.thumbnail);
                } else {
                    gridViewHolder.videoIcon.setVisibility(View.GONE);
                    Glide.with(context).load(privateFiles.get(position).path)
                            .placeholder(R.drawable.placeholder).override(300, 300).into(gridViewHolder.thumbnail);
                }
            }
            return view;
        }

        /**
         * Caches the three child views of a cell so getView does not repeat findViewById on
         * recycled cells.
         */
        public class GridViewHolder {
            public ImageView videoIcon;
            public ImageView thumbnail;
            public RelativeLayout selectedOverlay;
        }


    }

}
