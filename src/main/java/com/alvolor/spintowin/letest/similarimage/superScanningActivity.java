/*
 * Finds photos with identical contents and lets the user delete the extra copies. onCreate starts
 * ScanTask, which walks the media store on a background thread, hashes each file with contentHash
 * and groups paths by hash, while updating the static DuplicateScanState counters and folder
 * fields. onProgressUpdate and showCounts echo that shared state on screen. When the scan ends,
 * groups holds only the lists with two or more paths, and selectedPaths starts with every path but
 * the first of each group. GroupAdapter draws and toggles those ticks, and confirmDelete then
 * deleteSelected remove the ticked files and prune the groups.
 */
package com.alvolor.spintowin.letest.similarimage;

import android.app.Dialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.spinbitapps.spintowin.spintoearn.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

import app.duplicate.DuplicateScanState;
import app.gallery.FileHelper;
import app.gallery.ToolbarHelper;

/**
 * Duplicate photo finder: scans the device's photos in the background, keeping the scan state
 * current, and shows the photos with the same content in groups. The extra copies of each group
 * come ticked; the user can change the ticks and delete them (file and media store row).
 */
public class superScanningActivity extends AppCompatActivity {
    public TextView scanPathText;
    public TextView scanCountText;
    public ListView groupList;
    public GroupAdapter adapter;
    /**
     * Each inner list holds paths with the same content hash, oldest first, and has at least two
     * entries after onPostExecute or deleteSelected. Both replace the whole field, so the adapter
     * always reads this field rather than a saved reference.
     */
    public ArrayList<ArrayList<String>> groups = new ArrayList<>();
    /**
     * Paths ticked for deletion; a set, so a path tapped a second time is removed rather than
     * added again.
     */
    public HashSet<String> selectedPaths = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_scanning);
        ToolbarHelper.setUp(this, "Duplicate Photos");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        scanPathText = findViewById(R.id.tvScanPath);
        scanCountText = findViewById(R.id.tvScanCount);
        groupList = findViewById(R.id.lvDuplicate);
        adapter = new GroupAdapter();
        groupList.setAdapter(adapter);
        findViewById(R.id.tvDeleteDuplicate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                confirmDelete();
            }
        });
        // The scan starts once per onCreate; its results reach groups only in onPostExecute, so
        // the list stays empty until then.
        new ScanTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void showCounts() {
        // Reads the static counters that ScanTask increments off the main thread;
        // onProgressUpdate, onPostExecute and deleteSelected call this on the main thread.
        scanCountText.setText("Scanned " + DuplicateScanState.totalCount + " photos, " + DuplicateScanState.duplicateCount + " duplicates");
    }

    public void confirmDelete() {
        // With nothing ticked no dialog opens, so deleteSelected never runs on an empty set.
        if (selectedPaths.isEmpty()) {
            Toast.makeText(this, "Select the copies to delete", Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.superdialog_delete);
        ((TextView) dialog.findViewById(R.id.txtWarning)).setText("Are you sure to delete " + selectedPaths.size() + " files?");
        dialog.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                deleteSelected();
            }
        });
        dialog.show();
    }

    public void deleteSelected() {
        FileHelper fileHelper = new FileHelper(this);
        // Taken before the set is cleared below; this one figure feeds both the counter decrement
        // and the toast.
        int deleted = selectedPaths.size();
        for (String path : selectedPaths) {
            fileHelper.deleteMedia("img", path);
        }
        ArrayList<ArrayList<String>> remaining = new ArrayList<>();
        for (ArrayList<String> group : groups) {
            // Edits each group list in place; a group left with one path, or none if every copy
            // was ticked, is no longer a duplicate set and is dropped. For example [a, b, c] with
            // b and c ticked becomes [a] and disappears.
            group.removeAll(selectedPaths);
            if (group.size() > 1) {
                remaining.add(group);
            }
        }
        groups = remaining;
        selectedPaths.clear();
        DuplicateScanState.duplicateCount -= deleted;
        showCounts();
        adapter.notifyDataSetChanged();
        // The empty-state text shows once no group is left.
        findViewById(R.id.tvNodata).setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        Toast.makeText(this, deleted + " duplicate photos deleted", Toast.LENGTH_SHORT).show();
    }

    public static String contentHash(File file) throws Exception {
        // Reads the file in 8 KB chunks so a large photo is never held whole in memory; only
        // identical bytes give identical digests.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        // Signum 1 keeps the value positive; leading zero digits are dropped, but the same way for
        // every file, so equal contents still give equal strings.
        return new BigInteger(1, digest.digest()).toString(16);
    }

    /**
     * Hashes every photo the media store lists; photos with the same hash form a group.
     */
    public class ScanTask extends AsyncTask<Void, String, ArrayList<ArrayList<String>>> {
        @Override
        protected ArrayList<ArrayList<String>> doInBackground(Void... voids) {
            // Keeps the order in which each hash was first seen, so with the date-ascending query
            // each group lists its oldest photo first and the groups come out in that order.
            LinkedHashMap<String, ArrayList<String>> byHash = new LinkedHashMap<>();
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_data"}, null, null, "datetaken ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    File file = new File(path);
                    // Rows whose file is gone, or is not a regular file, are skipped and not
                    // counted.
                    if (!file.isFile()) {
                        continue;
                    }
                    // Records the folder now being scanned in the shared scan state.
                    DuplicateScanState.folderPath = file.getParent();
                    DuplicateScanState.folderName = file.getParentFile().getName();
                    try {
                        String hash = contentHash(file);
                        ArrayList<String> group = byHash.get(hash);
                        // The first path with a given hash starts its group; every later one
                        // counts as one duplicate, so a group of 3 adds 2 to duplicateCount.
                        if (group == null) {
                            group = new ArrayList<>();
                            byHash.put(hash, group);
                        } else {
                            DuplicateScanState.duplicateCount++;
                        }
                        group.add(path);
                    } catch (Exception ignored) {
                    }
                    // A file that cannot be read or hashed is left out of every group but still
                    // counts as scanned.
                    DuplicateScanState.totalCount++;
                    // Hands the path to onProgressUpdate, which runs on the main thread; views are
                    // never touched from this thread.
                    publishProgress(path);
                }
                cursor.close();
            }
            ArrayList<ArrayList<String>> found = new ArrayList<>();
            // Single-path groups are unique photos and are discarded.
            for (ArrayList<String> group : byHash.values()) {
                if (group.size() > 1) {
                    found.add(group);
                }
            }
            return found;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            scanPathText.setText(values[0]);
            showCounts();
        }

        @Override
        protected void onPostExecute(ArrayList<ArrayList<String>> found) {
            // Flags the scan as finished through DuplicateScanState before the results are shown.
            DuplicateScanState.setScanned(superScanningActivity.this, true);
            scanPathText.setText("Scan complete");
            showCounts();
            groups = found;
            for (ArrayList<String> group : groups) {
                // Ticks all but the first, oldest, copy of each group: [a, b, c] ticks b and c, so
                // deleting the default ticks keeps one photo per group.
                selectedPaths.addAll(group.subList(1, group.size()));
            }
            adapter.notifyDataSetChanged();
            findViewById(R.id.tvNodata).setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One row per group; a tap on a photo ticks or unticks it for deletion.
     */
    public class GroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One row per group, read from the field on each call, so replacing groups and calling
            // notifyDataSetChanged is enough to refresh.
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(superScanningActivity.this).inflate(R.layout.superadapter_duplicate_group, parent, false);
            }
            ArrayList<String> group = groups.get(position);
            ((TextView) convertView.findViewById(R.id.tvGroupTitle)).setText(group.size() + " same photos");
            LinearLayout photos = convertView.findViewById(R.id.llGroupPhotos);
            // A recycled row still holds the previous group's cells, so they are cleared before
            // this group's cells are added.
            photos.removeAllViews();
            for (final String path : group) {
                final View cell = LayoutInflater.from(superScanningActivity.this).inflate(R.layout.superadapter_album_item, photos, false);
                // Fixed cell width so the cells line up along the row; at density 2.0 this is 240
                // px.
                cell.setLayoutParams(new LinearLayout.LayoutParams(dpToPixels(120), ViewGroup.LayoutParams.WRAP_CONTENT));
                cell.setTag(path);
                final View selectedOverlay = cell.findViewById(R.id.llSelected);
                // The overlay mirrors selectedPaths, both here on bind and in the tap handler
                // below.
                selectedOverlay.setVisibility(selectedPaths.contains(path) ? View.VISIBLE : View.GONE);
                Glide.with(superScanningActivity.this).load(path).placeholder(R.drawable.placeholder).override(250, 250).into((ImageView) cell.findViewById(R.id.imgView));
                cell.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // HashSet.remove returns false when the path was not ticked, in which case
                        // it is added; the overlay is then set directly, without redrawing the
                        // list.
                        if (!selectedPaths.remove(path)) {
                            selectedPaths.add(path);
                        }
                        selectedOverlay.setVisibility(selectedPaths.contains(path) ? View.VISIBLE : View.GONE);
                    }
                });
                photos.addView(cell);
            }
            return convertView;
        }

        private int dpToPixels(int dp) {
            // The cast truncates toward zero: 120 dp at density 1.5 gives 180 px, at 1.33 gives
            // 159 px.
            return (int) (dp * getResources().getDisplayMetrics().density);
        }
    }
}
