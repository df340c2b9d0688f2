/*
 * Shows device media as a grid split into sections, plus a horizontal strip of recently modified
 * items, and lets the user select items to share, copy, move, hide or delete. All data lives in
 * static lists on IntentKeys: LoadMomentsTask fills IntentKeys.albums with items modified between
 * startDate and now, then rebuilds IntentKeys.albumImages, which MomentAdapter binds by absolute
 * position. A long press starts an action mode that records the selection in two stores inside the
 * adapter. Each menu action starts an AsyncTask that walks adapter.selected by index into
 * albumImages, changes the files, refreshes the shared lists and runs LoadMomentsTask again.
 * onResume must set startDate before any load uses it, and showCopyDialog must set targetFolder
 * before the move or copy tasks run.
 */
package app.timeline;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.android.material.snackbar.Snackbar;
import com.alvolor.spintowin.letest.ApplicationClass;
import com.alvolor.spintowin.letest.fastscroll.FastScrollRecyclerView;
import com.alvolor.spintowin.letest.superactivity.superRecentActivity;
import com.alvolor.spintowin.letest.superactivity.superShowImageActivity;
import com.alvolor.spintowin.letest.superwidget.HorizontalListView;
import com.alvolor.spintowin.letest.superwidget.WrapStaggerd;
import com.spinbitapps.spintowin.spintoearn.R;

import app.adapter.FolderAdapter;
import app.adapter.RecentAdapter;
import app.adapter.SectionedAdapter;
import app.model.MediaItem;
import app.gallery.FileUtils;
import app.gallery.ScrollDirectionListener;
import app.gallery.IntentKeys;
import app.gallery.LoadingHelper;
import app.gallery.SortPrefs;
import app.widget.SwipeTouchListener;

import java.io.File;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

public class TimelineFragment extends Fragment implements MomentCallback {

    /**
     * Static, so it is shared by every instance of this fragment. Null means no selection mode is
     * active, and MomentAdapter reads it to decide whether to draw selection overlays. It is set
     * in onItemLongClick and cleared in setSelected and onDestroyActionMode.
     */
    public static androidx.appcompat.view.ActionMode actionMode;
    /**
     * Second precision. The code formats and then parses with this pattern to cut a date to whole
     * seconds, so startDate, now and file times compare at the same precision.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
    /**
     * When true, the next onResume rebuilds the adapters instead of starting a load. onResume sets
     * it back to false.
     */
    public static boolean needsReload;
    public MomentAdapter adapter;
    public CardView recentCard;
    public FastScrollRecyclerView timelineList;
    public ProgressBar progressBar;
    /**
     * Destination directory for CopyMomentsTask and MoveMomentsTask. Only the dialogs in
     * showCopyDialog set it, and always before they start either task.
     */
    public String targetFolder;
    public SwipeRefreshLayout swipeRefresh;
    public DotProgressBar dotProgress;
    public HorizontalListView recentList;
    public RecentAdapter recentAdapter;
    /**
     * Written by LoadMomentsTask for each media item it checks, holding the formatted current
     * time.
     */
    public String currentDate;
    /**
     * Inclusive lower bound of the window LoadMomentsTask uses to fill IntentKeys.albums; onResume
     * sets it.
     */
    public Date startDate;
    public ActionModeCallback actionModeCallback;
    public RelativeLayout topLayout;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A value of 0 falls back to 3 columns, and "4" gives 4 columns. parseInt throws on text
        // that is not a number, and nothing here catches it.
        int columns = Integer.parseInt(SortPrefs.getValue(getActivity(), "GridColumn")) == 0
                ? 3
                : Integer.parseInt(SortPrefs.getValue(getActivity(), "GridColumn"));
        // The old layout manager's views are dropped before it is replaced. If no layout manager
        // is set yet, getLayoutManager() returns null and the resulting exception is swallowed.
        try {
            timelineList.getLayoutManager().removeAllViews();
        } catch (Exception e) {
        }
        // With no item animator, the full rebinds caused by notifyDataSetChanged are not animated.
        timelineList.setItemAnimator(null);
        // A new layout manager is built on every resume, so a changed column preference takes
        // effect the next time the fragment comes back.
        timelineList.setLayoutManager(new WrapStaggerd(columns, StaggeredGridLayoutManager.VERTICAL));
        // Start of the "recent" period, stored in preferences (defaults to now)
        Context context = getContext();
        Date recentDate;
        try {
            // The stored string is read with SortPrefs' own format, and the current time is the
            // default. A parse failure leaves recentDate null.
            recentDate = SortPrefs.dateFormat.parse(context.getSharedPreferences("Recent", Context.MODE_PRIVATE)
                    .getString("mydate", SortPrefs.dateFormat.format(Calendar.getInstance().getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
            recentDate = null;
        }
        // Formatting and parsing again with this class's pattern drops the milliseconds. For
        // example, 10:15:30.742 becomes 10:15:30.000, which matches how LoadMomentsTask cuts file
        // times.
        startDate = dateFormat.parse(dateFormat.format(recentDate), new ParsePosition(0));
        // On the reload path nothing is loaded here. Adapters that already exist are replaced,
        // which also gives MomentAdapter new selection stores sized to the current albumImages.
        if (!needsReload) {
            new LoadMomentsTask().execute();
        } else {
            if (adapter != null) {
                // The recycled view pool is cleared so the new adapter gets no holders bound by
                // the old one.
                timelineList.getRecycledViewPool().clear();
                adapter = new MomentAdapter(getContext(), this);
                timelineList.setAdapter(adapter);
            }
            if (recentAdapter != null) {
                recentAdapter = new RecentAdapter(getContext());
                recentList.setAdapter(recentAdapter);
            }
        }
        needsReload = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Two dialogs in a row: first pick an existing folder or create a new one, then a popup asks
     * whether to move or copy. Each path sets targetFolder before it starts a task. The tasks read
     * adapter.selected, which ending the action mode does not clear, so the selection is still
     * there when the task runs.
     */
    public void showCopyDialog() {
        final Dialog copyDialog = new Dialog(getActivity(), R.style.CustomDialog);
        copyDialog.setContentView(R.layout.superdialog_move_copy);
        // The dialog cannot be cancelled, so only its Cancel control or a folder choice closes it.
        copyDialog.setCancelable(false);
        ((TextView) copyDialog.findViewById(R.id.tvCopyTitle)).setText("Copy To");
        copyDialog.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyDialog.dismiss();
            }
        });
        GridView folderList = (GridView) copyDialog.findViewById(R.id.lvFolder);
        // The adapter and the click handler below use the same IntentKeys.folders list, so
        // position picks the same entry in both.
        folderList.setAdapter(new FolderAdapter(getActivity(), IntentKeys.folders));
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                copyDialog.dismiss();
                // The target is the parent of the entry's path. If that path is
                // /sdcard/Pictures/Trip/a.jpg, targetFolder becomes /sdcard/Pictures/Trip.
                targetFolder = new File(IntentKeys.folders.get(position).path).getParent();
                final Dialog d = new Dialog(getActivity());
                d.setContentView(R.layout.superdialog_momentpopup);
                d.setCancelable(false);
                // The popup window is full width and only as tall as its content. The transparent
                // background lets the layout's own background show.
                d.getWindow()
                        .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                d.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                d.show();
                d.findViewById(R.id.cardCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });
                d.findViewById(R.id.tvMove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // AsyncTask.execute runs onPreExecute on this thread before it returns, so
                        // the task's progress dialog is already showing when this popup closes.
                        new MoveMomentsTask().execute();
                        d.dismiss();
                    }
                });
                d.findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CopyMomentsTask().execute();
                        d.dismiss();
                    }
                });
            }
        });
        copyDialog.findViewById(R.id.tvCreateNew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyDialog.dismiss();
                // Create-new path: the album is made under FileUtils.getAlbumDirectory() and
                // becomes the target.
                final Dialog createDialog = new Dialog(getActivity(), R.style.CustomDialog);
                createDialog.setContentView(R.layout.superdialog_create_new);
                final EditText editName = (EditText) createDialog.findViewById(R.id.txtNewAlbum);
                createDialog.findViewById(R.id.tvCopyCancel)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                createDialog.dismiss();
                            }
                        });
                createDialog.findViewById(R.id.txtDialogConfirm)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String name = editName.getText()
                                        .toString();
                                // An empty name keeps the dialog open with an error on the field.
                                // A name made only of spaces passes this check.
                                if (name.isEmpty()) {
                                    editName.requestFocus();
                                    editName.setError("Album name can not be empty!");
                                    return;
                                }
                                // A folder that already exists is reused as the target.
                                File file = new File(FileUtils.getAlbumDirectory(), name);
                                if (!file.exists()) {
                                    file.mkdir();
                                }
                                targetFolder = file.getAbsolutePath();
                                createDialog.dismiss();
                                final Dialog d = new Dialog(getActivity());
                                d.setContentView(R.layout.superdialog_momentpopup);
                                d.setCancelable(false);
                                d.getWindow()
                                        .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                d.getWindow()
                                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                d.show();
                                d.findViewById(R.id.cardCancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        d.dismiss();
                                    }
                                });
                                d.findViewById(R.id.tvMove).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new MoveMomentsTask().execute();
                                        d.dismiss();
                                    }
                                });
                                d.findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new CopyMomentsTask().execute();
                                        d.dismiss();
                                    }
                                });
                            }
                        });
                // The create dialog is shown only after its listeners are attached. The move/copy
                // popup that follows repeats the one from the folder-list path.
                createDialog.show();
            }
        });
        copyDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Finds the views, attaches the scroll, swipe and refresh listeners, and creates both
        // adapters. onResume may replace the adapters later when needsReload is set.
        final View view = inflater.inflate(R.layout.superfragment_time_line, container, false);
        timelineList = (FastScrollRecyclerView) view.findViewById(R.id.rvTimeLine);
        dotProgress = (DotProgressBar) view.findViewById(R.id.dotProgress);
        // Scrolling down slides topLayout out and hides it. Scrolling up does nothing, and nothing
        // in this file shows topLayout again.
        timelineList.setOnScrollListener(new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                com.daimajia.androidanimations.library.YoYo.AnimationComposer composer = com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.SlideOutUp);
                composer.delay(0L);
                composer.duration(1000L);
                com.daimajia.androidanimations.library.YoYo.AnimatorCallback callback = new com.daimajia.androidanimations.library.YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                    }
                };
                composer.onEnd(callback);
                composer.playOn(topLayout);
                // The top layout is collapsed while the slide-out animation runs.
                topLayout.setVisibility(View.GONE);
            }

            @Override
            public void onScrollUp() {
            }
        });
        recentCard = (CardView) view.findViewById(R.id.cardRecent);
        topLayout = (RelativeLayout) view.findViewById(R.id.llTop);
        recentList = (HorizontalListView) view.findViewById(R.id.hlistRecent);
        // The recent card stays hidden until LoadMomentsTask finds at least one item in
        // IntentKeys.albums.
        recentCard.setVisibility(View.GONE);
        // A tap on the recent strip opens superRecentActivity. A swipe animates the card and
        // toggles the remove control.
        recentList.setOnTouchListener(new SwipeTouchListener(getActivity()) {
            @Override
            public void onClick() {
                super.onClick();
                Intent intent = new Intent(getActivity(), superRecentActivity.class);
                startActivity(intent);
            }

            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
                Animation anim = AnimationUtils.loadAnimation(TimelineFragment.this.getContext(), R.anim.swipe_left);
                // A hardware layer is set on the card before its swipe animation runs.
                TimelineFragment.this.recentCard.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                TimelineFragment.this.recentCard.startAnimation(anim);
                view.findViewById(R.id.tvRemoverecent)
                        .setVisibility(View.GONE);
            }

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                Animation anim = AnimationUtils.loadAnimation(TimelineFragment.this.getContext(), R.anim.swipe_right);
                TimelineFragment.this.recentCard.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                TimelineFragment.this.recentCard.startAnimation(anim);
                // A right swipe reveals the remove control. A left swipe hides it again.
                view.findViewById(R.id.tvRemoverecent)
                        .setVisibility(View.VISIBLE);
            }
        });
        // The remove control plays BounceIn on topLayout and hides topLayout in the end callback,
        // after the 500 ms animation.
        view.findViewById(R.id.tvRemoverecent)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.daimajia.androidanimations.library.YoYo.AnimationComposer composer = com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.BounceIn);
                        composer.delay(0L);
                        composer.duration(500L);
                        com.daimajia.androidanimations.library.YoYo.AnimatorCallback callback = new com.daimajia.androidanimations.library.YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                topLayout.setVisibility(View.GONE);
                            }
                        };
                        composer.onEnd(callback);
                        composer.playOn(topLayout);
                    }
                });
        // setNestedScrollingEnabled is only called on API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            timelineList.setNestedScrollingEnabled(true);
        }
        final LinearLayout adLayout = (LinearLayout) view.findViewById(R.id.llAdview);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeTime);
        // Pull-to-refresh reloads the data. LoadMomentsTask's onPostExecute stops the refresh
        // indicator.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadMomentsTask().execute();
            }
        });
        actionModeCallback = new ActionModeCallback();
        // Each MomentAdapter constructed overwrites the static MomentAdapter.callback with the
        // fragment passed in.
        adapter = new MomentAdapter(getActivity(), this);
        timelineList.setAdapter(adapter);
        recentAdapter = new RecentAdapter(getContext());
        recentList.setAdapter(recentAdapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(int pos) {
        try {
            if (actionMode != null) {
                // SparseBooleanArray.get returns false for a missing key, so an item that is not
                // selected becomes selected.
                setSelected(pos, !adapter.selectedPositions.get(pos));
                return;
            }
            Intent intent = new Intent(getContext(), superShowImageActivity.class);
            intent.putExtra(IntentKeys.positionKey, pos);
            intent.putExtra("image_type", "moment");
            ApplicationClass.showAdsByClickCount(getContext(), intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemLongClick(int pos) {
        if (actionMode == null) {
            actionMode = ((androidx.appcompat.app.AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
        }
        setSelected(pos, !adapter.selectedPositions.get(pos));
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (isVisible) {
            new LoadMomentsTask().execute();
        }
    }

    /**
     * Keeps the boolean array and the SparseBooleanArray in step for one position, rebinds the
     * grid, and then either shows the count as the action mode title or ends the mode when nothing
     * is left. For example, with items 2, 5 and 9 selected, deselecting 5 sets the title to "2".
     * Deselecting the last item finishes the mode.
     */
    public final void setSelected(int pos, boolean selected) {
        // An empty array, for example one sized from an empty albumImages, is re-created from the
        // current albumImages size on first use.
        if (adapter.selected.length == 0) {
            adapter.selected = new boolean[IntentKeys.albumImages.size()];
        }
        try {
            // A position past the end of the array is ignored here, but the next step still
            // records it in selectedPositions.
            adapter.selected[pos] = selected;
        } catch (Exception e) {
        }
        if (selected) {
            adapter.selectedPositions.put(pos, selected);
        } else {
            adapter.selectedPositions.delete(pos);
        }
        adapter.notifyDataSetChanged();
        int size = this.adapter.selectedPositions.size();
        if (size == 0) {
            // finish() calls onDestroyActionMode, which also clears selectedPositions and sets
            // actionMode to null.
            actionMode.finish();
            actionMode = null;
            return;
        }
        actionMode.setTitle(String.valueOf(size));
        actionMode.invalidate();
    }

    /**
     * Sectioned adapter over the static IntentKeys.headers and IntentKeys.albumImages.
     * absolutePosition is used directly as the index into albumImages. selected is read by bind
     * and by the background tasks. selectedPositions gives the count and each overlay's activated
     * state.
     */
    public static class MomentAdapter extends SectionedAdapter {

        public boolean[] selected;
        public SparseBooleanArray selectedPositions;
        /**
         * Static, so every MomentAdapter shares the callback of the one constructed most recently.
         */
        public static MomentCallback callback;
        public Context context;

        public MomentAdapter(Context context, MomentCallback callback) {
            this.context = context;
            MomentAdapter.callback = callback;
            // The array is sized from albumImages at construction time, so it only covers items that
            // were present then.
            selected = new boolean[IntentKeys.albumImages.size()];
            selectedPositions = new SparseBooleanArray();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int section, int relativePosition, int absolutePosition) {
            MomentViewHolder viewHolder = (MomentViewHolder) holder;
            try {
                if (IntentKeys.albumImages.get(absolutePosition).mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    viewHolder.videoIcon.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(context)
                            .load(IntentKeys.albumImages.get(absolutePosition).path)
                            .placeholder(R.drawable.placeholder).override(300, 300).into(viewHolder.thumbnail);
                } else {
                    viewHolder.videoIcon.setVisibility(View.GONE);
                    com.bumptech.glide.Glide.with(context)
                            .load(IntentKeys.albumImages.get(absolutePosition).path)
                            .placeholder(R.drawable.placeholder).override(300, 300).into(viewHolder.thumbnail);
                }
                if (actionMode == null) {
                    viewHolder.selectedOverlay.setVisibility(View.GONE);
                } else if (selected[absolutePosition]) {
                    viewHolder.selectedOverlay.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectedOverlay.setVisibility(View.GONE);
                }
                // New listeners are created on each bind, so a recycled holder always reports the
                // position it was bound to last.
                viewHolder.thumbnail.setOnClickListener(new MomentClickListener(this, absolutePosition));
                viewHolder.thumbnail.setOnLongClickListener(new MomentLongClickListener(this, absolutePosition));
                // get with a default of false avoids a missing entry for an item that is not
                // selected.
                viewHolder.selectedOverlay.setActivated(selectedPositions.get(absolutePosition, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
            MomentViewHolder viewHolder = (MomentViewHolder) holder;
            try {
                viewHolder.headerText.setText(IntentKeys.headers.get(section).label);
            } catch (Exception e) {
            }
        }

        @Override
        public int getSectionCount() {
            // There is one section per entry in IntentKeys.headers.
            return IntentKeys.headers.size();
        }

        @Override
        public int getItemCount(int section) {
            try {
                // Each section runs from its header's firstIndex to the next header's (or to the end
                // of the list). If that lookup throws, the section index itself is returned.
                int end = section + 1 < IntentKeys.headers.size() ? IntentKeys.headers.get(section + 1).firstIndex : IntentKeys.albumImages.size();
                return end - IntentKeys.headers.get(section).firstIndex;
            } catch (Exception e) {
                e.printStackTrace();
                return section;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Headers and items use different layouts but the same holder class. Fields whose ids
            // are missing from a layout stay null, for example thumbnail in a header.
            return new MomentViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(type != VIEW_TYPE_HEADER ? R.layout.superadapter_time_line : R.layout.superadapter_time_line_header, parent, false));
        }

        /**
         * Both selection stores are replaced, and the array is sized to the current albumImages.
         */
        public void resetSelection() {
            // onCreateActionMode calls this, so each new action mode starts with nothing selected
            // and with an array that matches the current list size.
            selected = new boolean[IntentKeys.albumImages.size()];
            selectedPositions = new SparseBooleanArray();
        }

        /**
         * Holds the views of either row type and also acts as the long-press listener on the whole
         * cell.
         */
        public static class MomentViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
            public TextView headerText;
            public ImageView thumbnail;
            public ImageView videoIcon;
            public RelativeLayout selectedOverlay;

            public MomentViewHolder(View itemView) {
                super(itemView);
                headerText = (TextView) itemView.findViewById(R.id.txtHeader);
                thumbnail = (ImageView) itemView.findViewById(R.id.ivSplash);
                videoIcon = (ImageView) itemView.findViewById(R.id.imgVideo);
                selectedOverlay = (RelativeLayout) itemView.findViewById(R.id.llSelected);
                itemView.setOnLongClickListener(this);
            }

            @Override
            public boolean onLongClick(View v) {
                // A long press anywhere on an item cell acts as one on its thumbnail, whose listener
                // reports the item's absolute position; a header row has no thumbnail.
                if (thumbnail != null) thumbnail.performLongClick();
                // Returning true marks the long press as consumed, so no click follows it.
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return true;
            }
        }
    }

    /**
     * Collects a content Uri for each selected item in the background, then hands the list to
     * FileUtils.shareFiles on the UI thread.
     */
    public class ShareMomentsTask extends AsyncTask<Void, Integer, Void> {

        public Dialog progressDialog;
        /**
         * Uris are added in index order, one for each selected position.
         */
        public ArrayList sharedUris = new ArrayList();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(getActivity(), R.style.CustomDialog);
            progressDialog.setContentView(R.layout.superdialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The list is cleared before the background walk fills it.
            sharedUris.clear();
        }

        @Override
        protected Void doInBackground(Void[] params) {
            int i = 0;
            // Every index of adapter.selected is checked. A failure on one item is logged and the
            // loop goes on to the next.
            while (i < adapter.selected.length) {
                try {
                    if (adapter.selected[i]) {
                        File file = new File(IntentKeys.albumImages.get(i).path);
                        try {
                            // The FileProvider authority is the package name plus ".provider". If
                            // getUriForFile throws, for example when the file lies outside the
                            // provider's configured paths, a plain file Uri is used instead.
                            sharedUris.add(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file));
                        } catch (Exception e) {
                            e.printStackTrace();
                            sharedUris.add(Uri.fromFile(file));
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress dialog closes and any remaining action mode ends before the share
            // starts.
            progressDialog.dismiss();
            if (actionMode != null) {
                actionMode.finish();
            }
            FileUtils.shareFiles(getActivity(), sharedUris);
        }
    }

    /**
     * Copies each selected file into targetFolder under its own name, rescans each copy, and
     * reports each result in a Snackbar. Nothing is removed from albumImages, so the indices stay
     * valid in any order.
     */
    public class CopyMomentsTask extends AsyncTask<Void, Integer, Void> {

        public Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(getActivity(), R.style.CustomDialog);
            progressDialog.setContentView(R.layout.superdialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void[] params) {
            try {
                // The walk runs from the last index down to 0.
                int i = adapter.selected.length;
                while (true) {
                    i--;
                    if (i < 0) {
                        break;
                    } else if (adapter.selected[i]) {
                        File source = new File(IntentKeys.albumImages.get(i).path);
                        File target = new File(targetFolder, source.getName());
                        // A file copied into the folder it is already in gives the same path, so
                        // it is not copied.
                        if (target.getAbsolutePath()
                                .equals(source.getAbsolutePath())) {
                            Snackbar.make(timelineList, "Opps!! Not Copied. Path are same.", Snackbar.LENGTH_LONG)
                                    .setAction("Okay", new PathSameClickListener(this))
                                    .show();
                        } else if (FileUtils.copyFile(source.getAbsolutePath(), target.getAbsolutePath())) {
                            // A copy counts only if copyFile reports success and the target file
                            // exists. Then the new file is passed to FileUtils.scanFile.
                            if (target.exists()) {
                                FileUtils.scanFile(getActivity(), target);
                                Snackbar.make(timelineList, "Copied Sucessfully.", Snackbar.LENGTH_LONG)
                                        .setAction("Okay", new CopySuccessClickListener(this))
                                        .show();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // If an action mode is still active, it ends before the shared lists are refreshed.
            if (actionMode != null) {
                actionMode.finish();
            }
            try {
                FileUtils.refreshMedia(getActivity());
                FileUtils.refreshAlbums(getActivity());
                // The folder and video fragments are refreshed only when they have a live static
                // instance. Any exception in this block is swallowed so the reload below still
                // runs.
                if (FolderFragment.instance != null) FolderFragment.instance.refresh();
                // After a copy or move, the removed and pending collections are cleared.
                IntentKeys.removed.clear();
                IntentKeys.pending.clear();
                if (VideosFragment.instance != null) VideosFragment.instance.refresh();
            } catch (Exception e) {
            }
            // The reload starts before the progress dialog closes.
            new LoadMomentsTask().execute();
            progressDialog.dismiss();
        }
    }

    /**
     * Inflates the selection menu, resets the selection when the mode starts, and sends each menu
     * action to its task or dialog.
     */
    public class ActionModeCallback implements androidx.appcompat.view.ActionMode.Callback {

        public ActionModeCallback() {
        }

        @Override
        public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
            mode.getMenuInflater()
                    .inflate(R.menu.menu_moment, menu);
            adapter.resetSelection();
            return true;
        }

        @Override
        public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed, so invalidate() only
            // refreshes the title.
            return false;
        }

        @Override
        public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
            // Only selectedPositions is cleared. The selected array keeps its values, so tasks
            // started just before or after mode.finish() still see the chosen items.
            adapter.selectedPositions.clear();
            adapter.notifyDataSetChanged();
            actionMode = null;
        }

        @Override
        public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_Addto:
                    showCopyDialog();
                    // The mode ends at once, while the dialogs opened by showCopyDialog stay up
                    // and later start a task that reads the kept selected array.
                    mode.finish();
                    return false;
                case R.id.menu_share:
                    // execute runs onPreExecute right away and doInBackground afterwards. Ending
                    // the mode here does not clear the array that task reads.
                    new ShareMomentsTask().execute();
                    mode.finish();
                    break;
                case R.id.menu_private:
                    new PrivateMomentsTask().execute();
                    mode.finish();
                    break;
                case R.id.menu_delete:
                    final Dialog confDialog = new Dialog(getActivity(), R.style.CustomDialog);
                    confDialog.setContentView(R.layout.superdialog_delete);
                    TextView txtCancel = (TextView) confDialog.findViewById(R.id.tvCopyCancel);
                    TextView txtConfirm = (TextView) confDialog.findViewById(R.id.txtDialogConfirm);
                    ((TextView) confDialog.findViewById(R.id.txtWarning)).setText("Are you sure to delete " + adapter.selectedPositions.size() + " files?");
                    txtCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confDialog.dismiss();
                        }
                    });
                    txtConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confDialog.dismiss();
                            // The delete task starts only on confirm. Cancel closes the dialog and
                            // deletes nothing, though the action mode has already ended.
                            new DeleteMomentsTask().execute();
                        }
                    });
                    confDialog.show();
                    mode.finish();
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

    /**
     * For each selected item it copies the file to a random name in the same folder, deletes the
     * original media entry, and records the new path as hidden in LoadingHelper. Items are removed
     * from albumImages as they go, so the walk runs from high index to low.
     */
    public class PrivateMomentsTask extends AsyncTask<Void, Integer, Void> {

        public Dialog progressDialog;
        public LoadingHelper database;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            database = new LoadingHelper(getActivity());
            progressDialog = new Dialog(getActivity(), R.style.CustomDialog);
            progressDialog.setContentView(R.layout.superdialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void[] params) {
            try {
                // Descending order keeps the lower, unvisited indices valid while converted items
                // are removed from albumImages.
                int i = adapter.selected.length;
                while (true) {
                    i--;
                    if (i >= 0) {
                        if (adapter.selected[i]) {
                            File source = new File(IntentKeys.albumImages.get(i).path);
                            // Random 30-character file name in the same folder
                            Random random = new SecureRandom();
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                random = new Random();
                            }
                            // 36 symbols and 30 positions: each character is
                            // alphabet[nextInt(36)], an index from 0 to 35.
                            char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
                            char[] randomName = new char[30];
                            for (int j = 0; j < randomName.length; j++) {
                                randomName[j] = alphabet[random.nextInt(alphabet.length)];
                            }
                            // The new name has no extension and sits next to the original, in the
                            // original's parent folder.
                            File encrypted = new File(source.getParent() + File.separator + new String(randomName));
                            if (FileUtils.copyFile(source.getAbsolutePath(), encrypted.getAbsolutePath()) && encrypted.exists()) {
                                // If deleting the original fails, the copy is removed again and
                                // the item keeps its place, with no private record.
                                if (FileUtils.deleteMedia(getActivity(), IntentKeys.albumImages.get(i))) {
                                    // The hidden record and the favorite removal both read
                                    // albumImages.get(i), so they must run before remove(i).
                                    database.addHidden(IntentKeys.albumImages.get(i), encrypted.getAbsolutePath());
                                    database.removeFavorite(IntentKeys.albumImages.get(i).id);
                                    IntentKeys.albumImages.remove(i);
                                } else {
                                    encrypted.delete();
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // The database opened in onPreExecute is closed here, after the background work is
            // done.
            database.close();
            if (actionMode != null) {
                actionMode.finish();
            }
            try {
                // The refresh steps run only while getActivity() returns non-null.
                if (getActivity() != null) {
                    FileUtils.refreshMedia(getActivity());
                    FileUtils.refreshAlbums(getActivity());
                    if (FolderFragment.instance != null) FolderFragment.instance.refresh();
                }
            } catch (Exception e) {
            }
            // The reload and toast run whether or not any item was actually hidden.
            new LoadMomentsTask().execute();
            Toast.makeText(getActivity(), "Added to private", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Moves each selected file by copying it into targetFolder and then deleting the source media
     * entry. Only a fully successful move removes the item from the list and from the favorites.
     */
    public class MoveMomentsTask extends AsyncTask<Void, Integer, Void> {

        public Dialog progressDialog;
        public LoadingHelper database;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            database = new LoadingHelper(getActivity());
            progressDialog = new Dialog(getActivity(), R.style.CustomDialog);
            progressDialog.setContentView(R.layout.superdialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void[] params) {
            try {
                // Walk the selection from the highest index down, so that albumImages.remove(i) only
                // shifts entries that were already visited. The selected array is not shrunk, so
                // index i still lines up with the same item.
                int i = adapter.selected.length;
                while (true) {
                    i--;
                    if (i < 0) {
                        break;
                    } else if (adapter.selected[i]) {
                        File source = new File(IntentKeys.albumImages.get(i).path);
                        File target = new File(targetFolder, source.getName());
                        // An item whose target path equals its source is skipped without a
                        // message. The copy task shows a Snackbar in that case instead.
                        if (!target.getAbsolutePath()
                                .equals(source.getAbsolutePath()) &&
                                FileUtils.copyFile(source.getAbsolutePath(), target.getAbsolutePath()) &&
                                target.exists()) {
                            FileUtils.scanFile(getActivity(), target);
                            // If deleting the source fails, the copy in the target folder stays
                            // and the item also stays in albumImages and in the database.
                            if (FileUtils.deleteMedia(getActivity(), IntentKeys.albumImages.get(i))) {
                                // The favorite is removed by the item's id before remove(i) drops
                                // the item from the list.
                                database.removeFavorite(IntentKeys.albumImages.get(i).id);
                                IntentKeys.albumImages.remove(i);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The database is closed before the shared lists are refreshed and the timeline
            // reloads.
            database.close();
            if (actionMode != null) {
                actionMode.finish();
            }
            try {
                FileUtils.refreshMedia(getActivity());
                FileUtils.refreshAlbums(getActivity());
                if (FolderFragment.instance != null) FolderFragment.instance.refresh();
                IntentKeys.removed.clear();
                IntentKeys.pending.clear();
                if (VideosFragment.instance != null) VideosFragment.instance.refresh();
            } catch (Exception e) {
            }
            new LoadMomentsTask().execute();
            progressDialog.dismiss();
            // The success toast is shown whatever the number of items actually moved.
            Toast.makeText(getActivity(), "Move successful", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Deletes each selected media item and, for every deletion that succeeds, removes it from the
     * favorites and from albumImages.
     */
    public class DeleteMomentsTask extends AsyncTask<Void, Integer, Void> {

        public Dialog progressDialog;
        public LoadingHelper database;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            database = new LoadingHelper(getActivity());
            progressDialog = new Dialog(getActivity(), R.style.CustomDialog);
            // The progress dialog uses the delete layout instead of the plain progress layout the
            // other tasks use.
            progressDialog.setContentView(R.layout.super_dialog_delete);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void[] params) {
            try {
                // Descending walk. With albumImages [a,b,c,d,e] and indices 1 and 3 selected, i=3
                // removes d, giving [a,b,c,e], and then i=1 removes b, giving [a,c,e]. An
                // ascending walk would have removed e instead of d.
                int i = adapter.selected.length;
                while (true) {
                    i--;
                    if (i < 0) {
                        break;
                    } else if (adapter.selected[i] && FileUtils.deleteMedia(getActivity(), IntentKeys.albumImages.get(i))) {
                        database.removeFavorite(IntentKeys.albumImages.get(i).id);
                        IntentKeys.albumImages.remove(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            database.close();
            if (actionMode != null) {
                actionMode.finish();
            }
            // The media and album lists are refreshed, and the fragments that have a live static
            // instance reload, before this timeline reloads.
            FileUtils.refreshMedia(getActivity());
            FileUtils.refreshAlbums(getActivity());
            if (FolderFragment.instance != null) FolderFragment.instance.refresh();
            IntentKeys.removed.clear();
            IntentKeys.pending.clear();
            if (VideosFragment.instance != null) VideosFragment.instance.refresh();
            new LoadMomentsTask().execute();
            progressDialog.dismiss();
            Toast.makeText(getActivity(), "Delete successful", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Rebuilds the shared lists. The background step fills IntentKeys.albums for the recent strip,
     * and the UI-thread step rebuilds IntentKeys.albumImages for the grid and updates both views.
     */
    public class LoadMomentsTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // When ApplicationClass.showLoading is set, the dot indicator shows for this load
                // and the flag is cleared, so only that one load shows it. Otherwise both
                // indicators stay hidden.
                if (ApplicationClass.showLoading) {
                    dotProgress.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    ApplicationClass.showLoading = false;
                    return;
                }
                dotProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }

        @Override
        protected Void doInBackground(Void[] params) {
            try {
                FileUtils.refreshMedia(getActivity());
                // recentMedia is rebuilt from allMedia after loadMedia; the timeline's own lists
                // are rebuilt in onPostExecute, on the UI thread that binds them.
                IntentKeys.allMedia.clear();
                FileUtils.refreshMedia(getActivity());
                FileUtils.filterRecent();
                IntentKeys.albums.clear();
                // Keeps the items whose file modification time, cut to whole seconds, falls
                // between startDate and now.
                Iterator<MediaItem> it = IntentKeys.allMedia.iterator();
                while (it.hasNext()) {
                    MediaItem m = it.next();
                    // A file that does not exist has lastModified 0, which gives the 1970 epoch
                    // and falls before any later startDate.
                    Date d = dateFormat.parse(dateFormat.format(new Date(new File(m.path).lastModified())));
                    // The current time is read again for every item, so the upper bound moves
                    // forward with the clock during the loop.
                    currentDate = dateFormat.format(Calendar.getInstance()
                            .getTime());
                    Date now = dateFormat.parse(currentDate);
                    // Both ends are inclusive. With startDate 09:00:00, a file at 08:59:59.999
                    // cuts to 08:59:59 and is left out, while one at 09:00:00.500 cuts to 09:00:00
                    // and is kept.
                    if (d.compareTo(startDate) >= 0 && d.compareTo(now) <= 0) {
                        IntentKeys.albums.add(m);
                    }
                }
            } catch (Exception e) {
                // An exception ends the loop, and albums keeps only the items added before it.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // albumImages is rebuilt from sourceList after collectMedia.
                FileUtils.collectMedia();
                IntentKeys.albumImages.clear();
                Iterator<MediaItem> it = IntentKeys.sourceList.iterator();
                while (it.hasNext()) {
                    // The grid list is refilled in sourceList's order, which sets the absolute
                    // positions that the adapter and the tasks index.
                    IntentKeys.albumImages.add(it.next());
                }
                // The timeline adapter is notified even when albumImages is empty, so removed items
                // do not stay shown.
                if (adapter != null) {
                    // notifyDataSetChanged does not resize adapter.selected. That happens in
                    // resetSelection when the next action mode starts, or when onResume builds a
                    // new adapter.
                    adapter.notifyDataSetChanged();
                }
                // The recent card shows, with a new RecentAdapter, only when recentMedia has items.
                if (IntentKeys.albums.size() != 0) {
                    recentCard.setVisibility(View.VISIBLE);
                    // Each load that finds recent items replaces the recent strip's adapter with a
                    // new RecentAdapter.
                    recentAdapter = new RecentAdapter(getContext());
                    recentList.setAdapter(recentAdapter);
                } else {
                    recentCard.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            // The refresh indicator stops whether the load came from a swipe or from somewhere
            // else.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            // These checks sit outside the try above, so both indicators are hidden even when the
            // rebuild throws.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            if (dotProgress.getVisibility() == View.VISIBLE) {
                dotProgress.setVisibility(View.GONE);
            }
        }
    }
}
