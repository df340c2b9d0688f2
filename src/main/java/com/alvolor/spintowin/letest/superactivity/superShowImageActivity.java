/*
 * Shows one list of media items in a swipeable full-screen pager, with favourite toggling, rotate
 * and flip, saving, deleting, hiding, sharing, renaming, details and printing for the item on
 * screen. onCreate reads the position and the "image_type" extra, points the static mediaItems at
 * a matching shared list, wires the views, then calls setupViews to build the adapter and the page
 * listener that keeps currentPosition, currentFile, the title and the favourite icons in step with
 * the visible page. Menu transforms build on the bitmap held in originalBitmap and record a
 * filePrefix, which SaveImageTask uses to write the result beside the source file. The delete,
 * hide and save tasks change mediaItems on the main thread and then refresh, and a save sets
 * PhotoGalleryData.isLoading so that the next back press runs CacheClearTask before the screen
 * closes. Because mediaItems holds a reference to a shared static list, every insert or removal
 * here also changes that shared list.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alvolor.spintowin.letest.ApplicationClass;
import com.alvolor.spintowin.letest.crop.CropActivity;
import com.alvolor.spintowin.letest.superwidget.superHackyViewPager;
import com.spinbitapps.spintowin.spintoearn.R;

import app.ui.LightModeTapRunnable;
import app.ui.DarkModeTapRunnable;
import app.ui.BackgroundColorListener;
import app.adapter.ImagePagerAdapter;
import app.timeline.FolderFragment;
import app.model.MediaItem;
import app.gallery.FileUtils;
import app.gallery.IntentKeys;
import app.gallery.LoadingHelper;
import app.gallery.PhotoGalleryData;
import app.gallery.DepthPageTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class superShowImageActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned by reference in onCreate, not copied, and shared by all instances; the adapter, the
     * tasks and the click handlers all index into it by pager position.
     */
    public static ArrayList<MediaItem> mediaItems;

    public Activity activity;
    public superHackyViewPager viewPager;
    public ImagePagerAdapter adapter;
    public Toolbar toolbar;
    public TextView titleView;
    public FloatingActionButton editButton;
    /**
     * Running sum of the degrees from the rotate items, reset to 0 when it reaches exactly 360 or
     * -360; for example, four clockwise 90 taps give 90, 180, 270, 360 and then 0.
     */
    public float rotation = 0;
    /**
     * Bitmap the next transform starts from: null until decoded from the current file, then
     * replaced by each transform's result so that transforms compound. SaveImageTask compresses
     * whatever it holds.
     */
    public Bitmap originalBitmap = null;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why onBackPressed checks it before
     * reading item 0.
     */
    public Menu optionsMenu;
    public File currentFile;
    /**
     * Taken from the "bucket_id" extra and copied onto each item that SaveImageTask creates.
     */
    public String bucketId = "";
    /**
     * Used by the details dialog, with English month names and a 12-hour clock followed by AM or
     * PM.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy hh:mm:ss a", Locale.ENGLISH);
    /**
     * Chooses which tap runnable runs on an image tap and which direction animateBackground fades.
     */
    public boolean isDarkTheme = true;
    /**
     * Index into mediaItems of the item being acted on. It starts from the intent, changes on each
     * page selection, and the delete and hide tasks set it again from the pager.
     */
    public int currentPosition = 0;
    public ImageView favIcon, unfavIcon;
    /**
     * Opened in onCreate and closed on every back press. The tasks open their own helpers, but
     * DeleteImageTask removes favourites through this one.
     */
    public LoadingHelper database;
    public String imageType;
    /**
     * Name prefix set by the last transform only; on save it is put in front of the source name,
     * so "rotated90_" and "img.jpg" give "rotated90_img.jpg".
     */
    public String filePrefix = "";
    public RelativeLayout backgroundLayout;

    /**
     * Looks up the platform dimension by name and returns its size in pixels, or 0 when the lookup
     * finds nothing. getIdentifier returns 0 for a missing resource.
     */
    public int getNavigationBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Needs mediaItems to be non-empty with currentPosition in range, and viewPager, database,
     * titleView and both favourite icons already found, which onCreate does before calling it.
     */
    public final void setupViews() {

        editButton = findViewById(R.id.fab_camera1);
        editButton.setImageResource(R.drawable.ic_baseline_edit_24);
        editButton.setOnClickListener(this);

        // Pins the edit button to the bottom-right corner of its parent; the margins are in
        // pixels, not dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, 0, 30, 30);
        editButton.setLayoutParams(layoutParams);

        currentFile = new File(mediaItems.get(currentPosition).path);

        // The list is passed by reference, so later inserts and removals reach the adapter once it
        // is notified.
        adapter = new ImagePagerAdapter(this, mediaItems, this);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so that the pager opens on the requested item. The page listener
        // is added after this call, so it gets no callback for the first page.
        viewPager.setCurrentItem(currentPosition);
        // Passing true makes the pager draw pages in reverse order while the depth transform runs.
        viewPager.setPageTransformer(true, new DepthPageTransformer(DepthPageTransformer.Mode.DEPTH));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

                // This runs many times during a swipe, with position being the leftmost visible
                // page, and each call reads the favourite state from the database. In "fav" mode
                // an item that is no longer a favourite moves the pager one page on and reloads
                // the favourites for the favourite screen. Any exception here, such as an
                // out-of-range index or a null imageType, is ignored.
                try {
                    if (database.isFavorite(mediaItems.get(position).id)) {
                        unfavIcon.setVisibility(View.GONE);
                        favIcon.setVisibility(View.VISIBLE);

                    } else {
                        unfavIcon.setVisibility(View.VISIBLE);
                        favIcon.setVisibility(View.GONE);
                        if (imageType.equals("fav")) {
                            viewPager.setCurrentItem(position + 1);
                            // Only the static field gets the new list; mediaItems keeps the list
                            // object that onCreate gave it.
                            PhotoGalleryData.photos = database.getFavorites();
                            FavouriteActivity.favouriteAdapter.notifyDataSetChanged();
                            FavouriteActivity.favouriteList.setAdapter(FavouriteActivity.favouriteAdapter);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageSelected(int position) {
                // Item 0 is shown only after a rotate or flip. Changing pages hides it again and
                // drops the transformed bitmap, so the next transform starts from the new page.
                optionsMenu.getItem(0).setVisible(false);
                currentPosition = position;
                originalBitmap = null;
                currentFile = new File(mediaItems.get(position).path);
                // Shown as a 1-based count. For example, position 2 with 10 items gives "3 of 10".
                titleView.setText((position + 1) + " of " + mediaItems.size());
                // Runs on every page selection, so the ad hook runs once per page the user lands
                // on.
                ApplicationClass.showInVideoAds(superShowImageActivity.this, null);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets the icons for the opening item, which the page listener never reports because it
        // was added after setCurrentItem.
        if (database.isFavorite(mediaItems.get(currentPosition).id)) {
            unfavIcon.setVisibility(View.GONE);
            favIcon.setVisibility(View.VISIBLE);

        } else {
            unfavIcon.setVisibility(View.VISIBLE);
            favIcon.setVisibility(View.GONE);
        }

        // The filled icon shows that the item is a favourite, so tapping it removes the item from
        // the database and shows the outline icon.
        favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Reads the pager's own current item, not currentPosition, so it always acts
                    // on the page on screen.
                    if (database.isFavorite(mediaItems.get(viewPager.getCurrentItem()).id)) {
                        database.removeFavorite(mediaItems.get(viewPager.getCurrentItem()).id);
                        unfavIcon.setVisibility(View.VISIBLE);
                        favIcon.setVisibility(View.GONE);

                        if (mediaItems.size() <= 0)
                            finish();
                        adapter.notifyDataSetChanged();
                    }
                } catch (SQLiteConstraintException e) {
                    e.printStackTrace();
                }
            }
        });
        // The outline icon adds the whole current MediaItem as a favourite and then swaps the
        // icons.
        unfavIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (!database.isFavorite(mediaItems.get(viewPager.getCurrentItem()).id)) {
                        database.addFavorite(mediaItems.get(viewPager.getCurrentItem()));
                        unfavIcon.setVisibility(View.GONE);
                        favIcon.setVisibility(View.VISIBLE);

                    }
                } catch (SQLiteConstraintException e) {
                    e.printStackTrace();
                }
            }
        });
        // Gives the starting 1-based count, since onPageSelected has not run yet.
        titleView.setText((viewPager.getCurrentItem() + 1) + " of " + mediaItems.size());


    }

    /**
     * Reads the platform's navigation-bar flag by name and returns false when the resource cannot
     * be found.
     */
    public boolean hasNavigationBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }


    /**
     * The helper is closed on every back press, before the branch is chosen, including the branch
     * that keeps the screen open.
     */
    @Override
    public void onBackPressed() {
        database.close();
        try {
            // There are three outcomes. An unsaved transform only hides item 0 and stays on the
            // screen. A pending save refresh runs CacheClearTask, which finishes the activity when
            // done. Otherwise the normal back action runs. Any exception ends the method with
            // nothing done.
            if (optionsMenu != null) {
                if (optionsMenu.getItem(0).isVisible())
                    optionsMenu.getItem(0).setVisible(false);
                else if (PhotoGalleryData.isLoading)
                    new CacheClearTask().execute();
                else
                    super.onBackPressed();
            } else if (PhotoGalleryData.isLoading)
                new CacheClearTask().execute();
            else
                super.onBackPressed();
        } catch (Exception e) {
        }

    }

    /**
     * Handles clicks from every view that registered this activity as its listener, choosing the
     * action by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.llEdit:
            case R.id.fab_camera1: {
                // Type 3 is treated as video in this class, here and in the details dialog.
                if (mediaItems.get(viewPager.getCurrentItem()).mediaType == 3) {
                    Toast.makeText(activity, "video can not edit", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(activity, CropActivity.class);
                    intent.putExtra(IntentKeys.imgPathKey, mediaItems.get(viewPager.getCurrentItem()).path);
                    // The crop intent is handed to ApplicationClass.showAdsRotating, not started
                    // here.
                    ApplicationClass.showAdsRotating(activity,intent);
                }

                break;
            }
            // Private and delete share one case and are told apart by id.
            case R.id.llPrivate:
            case R.id.llDelete: {
                if (view.getId() == R.id.llDelete) {
                    findViewById(R.id.llDelete).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                    final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
                    dialog.setContentView(R.layout.superdialog_delete);
                    TextView txtConfirm = dialog.findViewById(R.id.txtDialogConfirm);
                    TextView txtCancel = dialog.findViewById(R.id.tvCopyCancel);
                    txtCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    txtConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The task runs asynchronously, so the size check right after it sees
                            // the list before any removal. The task's onPostExecute makes its own
                            // check once the item is gone.
                            new DeleteImageTask().execute();
                            dialog.dismiss();
                            if (mediaItems.size() <= 0)
                                finish();
                        }
                    });
                    dialog.show();
                } else {
                    findViewById(R.id.llPrivate).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                    // Passes the current item, which PrivateMoveTask reads as lists[0].
                    new PrivateMoveTask().execute(mediaItems.get(viewPager.getCurrentItem()));
                }
            }
            break;
            // When the tap runs on the main thread, runOnUiThread runs the runnable at once, so
            // the theme toggle happens inside this click.
            case R.id.image:
                Log.e("mylog", "run: " + hasNavigationBar(getResources()));
                Log.e("mylog", "run: " + getNavigationBarHeight());
                if (isDarkTheme)
                    runOnUiThread(new DarkModeTapRunnable(this));
                else
                    runOnUiThread(new LightModeTapRunnable(this));
                break;
            // Opens the player for any type other than 1 and passes the path under the
            // "video_path" key; type 1 items do nothing here.
            case R.id.ivVideo:
                if (mediaItems.get(viewPager.getCurrentItem()).mediaType != 1) {
                    if (isDarkTheme)
                        runOnUiThread(new DarkModeTapRunnable(this));
                    Intent intent = new Intent(this, VideoPlayerActivity.class);
                    intent.putExtra("video_path", mediaItems.get(viewPager.getCurrentItem()).path);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * The steps run in this order because setupViews needs the database, the position, the chosen
     * list, the toolbar views and the pager to be set first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_show_image);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity = this;
        backgroundLayout = findViewById(R.id.main_bg);

        database = new LoadingHelper(activity);

        // getExtras() returns null when the intent has no extras, and this line then throws.
        // Without the position key the viewer opens at item 0.
        currentPosition = getIntent().getExtras().getInt(IntentKeys.positionKey, 0);
        imageType = getIntent().getStringExtra("image_type");
        bucketId = getIntent().getStringExtra("bucket_id");

        // A null "image_type" throws here. A value matching none of the four branches leaves mediaItems
        // pointing at whatever list it held before.
        if (imageType.equals("moment")) {
            mediaItems = IntentKeys.albumImages;
        } else if (imageType.equals("album")) {
            mediaItems = IntentKeys.favoriteImages;
        } else if (imageType.equals("recent")) {
            mediaItems = IntentKeys.albums;
        } else if (imageType.equals("fav")) {
            mediaItems = PhotoGalleryData.photos;
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // "Image" is a placeholder that setupViews replaces with the "n of total" count.
        titleView = toolbar.findViewById(R.id.tvTooltitle);
        titleView.setText("Image");

        viewPager = findViewById(R.id.viewpager);
        // Sends pager clicks to onClick, where they are handled only if the pager's id matches a
        // case.
        viewPager.setOnClickListener(this);
        LinearLayout operationLayout = findViewById(R.id.llOperation);

        // Both favourite icons live inside the toolbar layout, so they are found through the
        // toolbar.
        favIcon = toolbar.findViewById(R.id.ivFav);
        unfavIcon = toolbar.findViewById(R.id.ivUnFav);

        // The three bottom actions share onClick, which handles them the same way as their menu
        // items.
        findViewById(R.id.llPrivate).setOnClickListener(this);
        findViewById(R.id.llEdit).setOnClickListener(this);
        findViewById(R.id.llDelete).setOnClickListener(this);
        // Errors from setup are caught so the screen still opens. For example, an empty mediaItems makes
        // mediaItems.get throw before the adapter is set.
        try {
            setupViews();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Item 0 is hidden here so that it starts hidden and becomes visible only through a transform.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edt, menu);
        optionsMenu = menu;
        optionsMenu.getItem(0).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Before any item is handled, a missing bitmap is decoded from the current file whenever the
     * list is non-empty, so even share or details causes a full decode. The method returns the
     * superclass result for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (mediaItems.size() > 0) {
            if (originalBitmap == null)
                originalBitmap = BitmapFactory.decodeFile(mediaItems.get(viewPager.getCurrentItem()).path);
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.menu_slide:
                // Only the position is passed; the slideshow gets no list from this screen.
                Intent slideIntent = new Intent(activity, superSlideShowActivity.class);
                slideIntent.putExtra(IntentKeys.positionKey, viewPager.getCurrentItem());
                startActivity(slideIntent);
                break;

            // findViewWithTag needs the adapter to tag each page view with its position. If no
            // view has that tag the chain throws on null.
            case R.id.clock180:
                ImageView imageView;
                imageView = viewPager.findViewWithTag(viewPager.getCurrentItem()).findViewById(R.id.image);

                Matrix matrix = new Matrix();
                // Two clockwise 180 taps bring the sum to 360, which the check below resets to 0.
                rotation += 180f;
                matrix.postRotate(180f);
                if (originalBitmap == null)
                    originalBitmap = BitmapFactory.decodeFile(mediaItems.get(viewPager.getCurrentItem()).path);

                Bitmap source = originalBitmap;

                // createBitmap applies the matrix with filtering and sizes the result to the
                // transformed bounds, so a 90-degree turn of a 4000x3000 bitmap gives 3000x4000.
                Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), originalBitmap.getHeight(),
                        matrix, true);
                imageView.setImageBitmap(rotated);
                optionsMenu.getItem(0).setVisible(true);

                // The result becomes the source for the next transform, so steps compound. Only
                // the last filePrefix is kept, so a rotate followed by a horizontal flip saves as
                // "flipedH_".
                originalBitmap = rotated;
                filePrefix = "rotated180_";
                if (rotation == 360)
                    rotation = 0;
                break;

            // This case has no null check of its own and relies on the decode before the switch,
            // which runs only when the list is non-empty.
            case R.id.clock90:
                imageView = viewPager.findViewWithTag(viewPager.getCurrentItem()).findViewById(R.id.image);

                matrix = new Matrix();
                rotation += 90f;
                matrix.postRotate(90f);
                source = originalBitmap;

                rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), originalBitmap.getHeight(),
                        matrix, true);
                imageView.setImageBitmap(rotated);
                optionsMenu.getItem(0).setVisible(true);
                originalBitmap = rotated;
                filePrefix = "rotated90_";
                if (rotation == 360)
                    rotation = 0;
                break;

            case R.id.anticlock180:
                imageView = viewPager.findViewWithTag(viewPager.getCurrentItem()).findViewById(R.id.image);

                matrix = new Matrix();
                // Anticlockwise steps subtract from the sum and wrap at -360.
                rotation += -180f;
                matrix.postRotate(-180f);

                if (originalBitmap == null)
                    originalBitmap = BitmapFactory.decodeFile(mediaItems.get(viewPager.getCurrentItem()).path);

                source = originalBitmap;

                rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), originalBitmap.getHeight(),
                        matrix, true);
                imageView.setImageBitmap(rotated);
                optionsMenu.getItem(0).setVisible(true);
                originalBitmap = rotated;
                filePrefix = "rotated_anti180_";
                if (rotation == -360)
                    rotation = 0;
                break;
            case R.id.anticlock90:
                imageView = viewPager.findViewWithTag(viewPager.getCurrentItem()).findViewById(R.id.image);

                matrix = new Matrix();
                rotation += -90f;
                // A 270-degree turn gives the same orientation as -90, which is the amount the
                // counter records; four taps bring it to -360 and then 0.
                matrix.postRotate(270f);
                if (originalBitmap == null)
                    originalBitmap = BitmapFactory.decodeFile(mediaItems.get(viewPager.getCurrentItem()).path);

                source = originalBitmap;

                rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), originalBitmap.getHeight(),
                        matrix, true);
                imageView.setImageBitmap(rotated);
                optionsMenu.getItem(0).setVisible(true);
                originalBitmap = rotated;
                filePrefix = "rotated_anti90_";
                if (rotation == -360)
                    rotation = 0;
                break;

            case R.id.flipH:
                imageView = viewPager.findViewWithTag(viewPager.getCurrentItem()).findViewById(R.id.image);

                matrix = new Matrix();
                // Scaling x by -1 mirrors left and right. createBitmap moves the mirrored bounds
                // back to positive coordinates, so the size is unchanged.
                matrix.postScale(-1f, +1f);
                if (originalBitmap == null)
                    originalBitmap = BitmapFactory.decodeFile(mediaItems.get(viewPager.getCurrentItem()).path);

                source = originalBitmap;

                rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), originalBitmap.getHeight(),
                        matrix, true);
                imageView.setImageBitmap(rotated);
                optionsMenu.getItem(0).setVisible(true);
                originalBitmap = rotated;
                filePrefix = "flipedH_";
                break;

            case R.id.flipV:
                imageView = viewPager.findViewWithTag(viewPager.getCurrentItem()).findViewById(R.id.image);

                matrix = new Matrix();
                // Scaling y by -1 mirrors top and bottom and keeps the width and height.
                matrix.postScale(+1f, -1f);

                if (originalBitmap == null)
                    originalBitmap = BitmapFactory.decodeFile(mediaItems.get(viewPager.getCurrentItem()).path);

                source = originalBitmap;

                rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), originalBitmap.getHeight(),
                        matrix, true);
                imageView.setImageBitmap(rotated);
                optionsMenu.getItem(0).setVisible(true);
                originalBitmap = rotated;

                filePrefix = "flipedV_";
                break;

            // The result goes in the source's folder under the prefixed name. For example,
            // "img.jpg" after a vertical flip is written as "flipedV_img.jpg". With no transform
            // yet, filePrefix is empty and the result path is the source's own path.
            case R.id.save:
                File tempFile = new File(mediaItems.get(viewPager.getCurrentItem()).path);
                String filename = tempFile.getName();
                String prefixFilePath = filePrefix + filename;
                String fileSplit[] = filename.split("\\.");
                String path = tempFile.getParentFile().getPath();
                String sourceFile = tempFile.getName();
                String pathResultfile = path + "/" + prefixFilePath;
                // Runs with no MediaItem arguments; the task reads originalBitmap and its stored
                // path.
                new SaveImageTask(pathResultfile, sourceFile).execute();
                break;

            // Same confirm-then-delete flow as the bottom delete button, including its bounce
            // animation.
            case R.id.delete:
                findViewById(R.id.llDelete).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
                dialog.setContentView(R.layout.superdialog_delete);
                TextView txtConfirm = dialog.findViewById(R.id.txtDialogConfirm);
                TextView txtCancel = dialog.findViewById(R.id.tvCopyCancel);
                txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                txtConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DeleteImageTask().execute();
                        dialog.dismiss();
                        if (mediaItems.size() <= 0)
                            finish();
                    }
                });
                dialog.show();
                break;

            // Same hide flow as the bottom private button, acting on the current pager item.
            case R.id.lock:
                findViewById(R.id.llPrivate).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                new PrivateMoveTask().execute(mediaItems.get(viewPager.getCurrentItem()));
                break;

            case R.id.menu_share:
                // A delete or a hide puts the next item on the current page without a page change.
                currentFile = new File(mediaItems.get(viewPager.getCurrentItem()).path);
                ArrayList<Uri> fileToShare = new ArrayList<>();
                try {
                    // Uses the FileProvider authority made of the package name plus ".provider".
                    // getUriForFile throws for a file outside the provider's configured roots, and
                    // the code then falls back to a plain file Uri.
                    fileToShare.add(FileProvider.getUriForFile(activity, getPackageName() + ".provider", currentFile));
                } catch (final Exception ex) {
                    ex.printStackTrace();
                    fileToShare.add(Uri.fromFile(currentFile));

                }
                FileUtils.shareFiles(activity, fileToShare);
                break;

            // Uses currentPosition rather than the pager's current item; the two match once
            // onPageSelected or a task has updated it.
            case R.id.menu_setas:
                try {
                    currentFile = new File(mediaItems.get(currentPosition).path);
                    Intent intentSet = new Intent(Intent.ACTION_ATTACH_DATA);
                    intentSet.addCategory(Intent.CATEGORY_DEFAULT);
                    intentSet.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", currentFile), "image/*");
                    intentSet.putExtra("mimeType", "image/*");
                    activity.startActivity(Intent.createChooser(intentSet, "Set as"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Any error while filling the dialog is printed and the dialog still opens with
            // whatever fields were set.
            case R.id.menu_detail:
                final Dialog dialogInfo = new Dialog(activity, R.style.CustomDialog);
                dialogInfo.setContentView(R.layout.superdialog_image_detail);
                try {
                    currentFile = new File(mediaItems.get(currentPosition).path);
                    // inJustDecodeBounds reads only the header into outWidth and outHeight and
                    // allocates no pixels. Both are -1 when the file cannot be decoded.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(mediaItems.get(currentPosition).path, options);

                    ((TextView) dialogInfo.findViewById(R.id.tvTitleFinal))
                            .setText(currentFile.getName());
                    ((TextView) dialogInfo.findViewById(R.id.tvTimeAns))
                            .setText(dateFormat.format(new Date(mediaItems.get(currentPosition).dateTaken)));
                    ((TextView) dialogInfo.findViewById(R.id.tvSizeAns))
                            .setText(FileUtils.formatSize(currentFile.length()));
                    ((TextView) dialogInfo.findViewById(R.id.tvWidthAns)).setText("" + options.outWidth);
                    ((TextView) dialogInfo.findViewById(R.id.tvHeightAns)).setText("" + options.outHeight);
                    ((TextView) dialogInfo.findViewById(R.id.tvPathAns))
                            .setText(currentFile.getAbsolutePath());
                    // Width and height rows are hidden for type 3 items, which are treated as
                    // video.
                    if (mediaItems.get(currentPosition).mediaType == 3) {
                        dialogInfo.findViewById(R.id.rlWidth).setVisibility(View.GONE);
                        dialogInfo.findViewById(R.id.rlHeight).setVisibility(View.GONE);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                dialogInfo.findViewById(R.id.tvInfoClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogInfo.dismiss();
                    }
                });
                dialogInfo.show();
                break;

            // Rename dialog: the field is prefilled with the name up to its last dot, with the
            // cursor at the end.
            case R.id.menu_rename:
                final Dialog dialogRename = new Dialog(activity, R.style.CustomDialog);
                dialogRename.setContentView(R.layout.superdialog_rename);


                TextView tvCancel = dialogRename.findViewById(R.id.tvCopyCancel);
                TextView tvDone = dialogRename.findViewById(R.id.txtDialogConfirm);
                EditText txtRename = dialogRename.findViewById(R.id.txtRename);
                try {
                    currentFile = new File(mediaItems.get(currentPosition).path);
                    // With no dot in the name, lastIndexOf returns -1, substring throws, and the
                    // field stays empty.
                    String baseName = currentFile.getName().substring(0, currentFile.getName().lastIndexOf("."));
                    txtRename.setText(baseName);
                    txtRename.setSelection(baseName.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogRename.dismiss();
                    }
                });
                tvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            final String newTitle = txtRename.getText().toString();
                            if (!newTitle.isEmpty()) {
                                // The typed name keeps the old extension. For example, "beach" +
                                // ".jpg" gives "beach.jpg". A null result means the rename failed,
                                // so the dialog stays open.
                                // A name with no dot has no extension to keep.
                                int dot = currentFile.getName().lastIndexOf(".");
                                // renameMedia returns the new path, or null when the rename did
                                // not happen.
                                String newImagePath = FileUtils.renameMedia(activity, mediaItems.get(currentPosition),
                                        (newTitle + currentFile.getName().substring(dot < 0 ? currentFile.getName().length() : dot,
                                                currentFile.getName().length())));
                                if (newImagePath != null) {
                                    // Stores the new path on the item so that later actions open
                                    // the renamed file.
                                    mediaItems.get(currentPosition).path = newImagePath;
                                    dialogRename.dismiss();
                                } else
                                    Toast.makeText(activity, "Try different name", Toast.LENGTH_SHORT).show();
                            } else {
                                txtRename.requestFocus();
                                txtRename.setError("Image name can not be empty!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialogRename.show();
                break;

            case R.id.menu_print:
                androidx.print.PrintHelper printHelper = new androidx.print.PrintHelper(this);
                printHelper.setScaleMode(androidx.print.PrintHelper.SCALE_MODE_FIT);
                // The regex drops only the last extension, so "img.jpg" gives "img" and "a.tar.gz"
                // gives "a.tar".
                String jobName = new File(mediaItems.get(viewPager.getCurrentItem()).path).getName().replaceFirst("[.][^.]+$", "");
                // The full image is decoded on every print, with no reuse of originalBitmap, so
                // the job prints the file as saved and not any pending transform.
                printHelper.printBitmap(jobName, BitmapFactory.decodeFile(mediaItems.get(viewPager.getCurrentItem()).path));
                break;

        }
        return super.onOptionsItemSelected(item);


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
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Fades the background over 240 ms from the current theme colour to the other one, black to
     * white when dark and white to black otherwise. BackgroundColorListener applies each step's
     * colour.
     */
    public static void animateBackground(superShowImageActivity activity) {
        int colorFrom, colorTo;
        if (!activity.isDarkTheme) {
            colorFrom = androidx.core.content.ContextCompat.getColor(activity, R.color.white);
            colorTo = androidx.core.content.ContextCompat.getColor(activity, R.color.md_black_1000);
        } else {
            colorFrom = androidx.core.content.ContextCompat.getColor(activity, R.color.md_black_1000);
            colorTo = androidx.core.content.ContextCompat.getColor(activity, R.color.white);
        }
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(240);
        colorAnimation.addUpdateListener(new BackgroundColorListener(activity));
        colorAnimation.start();
    }

    /**
     * Deletes the current item's file while a dialog that cannot be cancelled is shown, then
     * removes the item from the list and refreshes the albums and media.
     */
    public class DeleteImageTask extends AsyncTask<Void, Void, Void> {

        /**
         * This helper is only opened and closed here; the favourite removal goes through the
         * activity's helper.
         */
        public LoadingHelper database;
        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            database = new LoadingHelper(activity);
            progressDialog = new Dialog(activity, R.style.CustomDialog);
            progressDialog.setContentView(R.layout.super_dialog_delete);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // The index is read on the background thread and stored in the shared field. The
                // removal runnable reads the field again when it runs.
                currentPosition = viewPager.getCurrentItem();
                // deleteMedia returns whether the delete worked. On false the list is left as it
                // was, but onPostExecute still shows the success toast.
                if (FileUtils.deleteMedia(activity, mediaItems.get(currentPosition))) {
                    superShowImageActivity.this.database.removeFavorite(mediaItems.get(currentPosition).id);
                    // The list the pager reads changes on the main thread, with the adapter told.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mediaItems.remove(currentPosition);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            database.close();
            adapter.notifyDataSetChanged();
            FileUtils.refreshAlbums(superShowImageActivity.this);
            FileUtils.refreshMedia(superShowImageActivity.this);
            try {
                // FolderFragment.instance may not be set; any exception from the refresh is
                // ignored so that the toast and the dismiss still run.
                FolderFragment.instance.refresh();
            } catch (Exception e) {

            }
            Toast.makeText(activity, "Delete successful", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            // Closes the screen once the last item has been deleted.
            if (mediaItems.size() <= 0)
                finish();
        }
    }

    /**
     * Writes originalBitmap to filePath, inserts an item for the new file after the current page,
     * and rebuilds the pager onto it.
     */
    public class SaveImageTask extends AsyncTask<MediaItem, String, String> {

        public LoadingHelper database;
        public Dialog progressDialog;
        public String filePath;

        /**
         * Only the result path is stored; sourceFile is not kept.
         */
        public SaveImageTask(String pathResultfile, String sourceFile) {
            filePath = pathResultfile;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            database = new LoadingHelper(activity);
            progressDialog = new Dialog(activity, R.style.CustomDialog);
            progressDialog.setContentView(R.layout.superdialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @SuppressLint("WrongConstant")
        @Override
        public String doInBackground(MediaItem... lists) {
            String result;
            try {
                File file = new File(filePath);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // PNG is lossless and ignores the quality value, whatever the target name's
                    // extension is. If originalBitmap is null, compress throws and the result
                    // becomes "fail".
                    originalBitmap.compress(Bitmap.CompressFormat.PNG, 99, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // The scan runs after the stream is closed, so the media scanner sees the
                    // complete file.
                    FileUtils.scanFile(activity, file);
                    if (file.exists()) {
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.path = file.getAbsolutePath();
                        mediaItem.mediaType = 1;
                        mediaItem.bucketName = file.getParentFile().getName();
                        mediaItem.bucketId = bucketId;
                        // The label uses the default locale and the file's last-modified time in
                        // milliseconds.
                        mediaItem.label = new SimpleDateFormat("dd MMM yyyy").format(file.lastModified());
                        // The new entry goes right after the current one, so that the pager can
                        // move one page forward onto it. Type 1 is the value used for images in
                        // this class.
                        // The list the pager reads changes on the main thread, with the adapter told.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posted before doInBackground returns, so on the main thread the
                                // insert runs ahead of onPostExecute's adapter rebuild.
                                mediaItems.add(viewPager.getCurrentItem() + 1, mediaItem);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        try {
                            Toast.makeText(activity, "File not Saved. Try again.", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Rethrows to the outer catch, which turns any failure into "fail".
                    throw e;
                }
                result = "success";
            } catch (Exception e) {
                result = "fail";
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            database.close();
            if (result.equalsIgnoreCase("success")) {
                try {
                    // A new adapter is built instead of notifying the old one, and the pager moves
                    // one past currentPosition onto the inserted item. This matches the insert
                    // index only while currentPosition equals the page that was showing.
                    adapter = new ImagePagerAdapter(superShowImageActivity.this, mediaItems, superShowImageActivity.this);
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(currentPosition + 1);
                    // Setting this flag makes the next back press run CacheClearTask instead of
                    // leaving at once.
                    PhotoGalleryData.isLoading = true;
                    // Hides item 0 because the transform has now been written to disk.
                    optionsMenu.getItem(0).setVisible(false);
                    progressDialog.dismiss();
                    if (mediaItems.size() <= 0)
                        finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                progressDialog.dismiss();
                Toast.makeText(activity, "File not Saved. Try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hides the given item by moving its file to a random name in the same folder, recording it in
     * the database, then deleting and removing the original item from the list.
     */
    public class PrivateMoveTask extends AsyncTask<MediaItem, String, String> {

        public LoadingHelper database;
        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            database = new LoadingHelper(activity);
            progressDialog = new Dialog(activity, R.style.CustomDialog);
            progressDialog.setContentView(R.layout.superdialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(MediaItem... lists) {
            String result = "fail";
            try {
                File oldFile = new File(lists[0].path);
                // the hidden copy gets a random 30-character name in the same folder
                Random random = new SecureRandom();
                // Below KitKat a plain Random is used in place of SecureRandom. Each of the 30
                // characters is drawn from 36 symbols, and the name gets no extension.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    random = new Random();
                }
                char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
                char[] randomName = new char[30];
                for (int i = 0; i < randomName.length; i++) {
                    randomName[i] = alphabet[random.nextInt(alphabet.length)];
                }
                File newFile = new File(oldFile.getParent() + File.separator + new String(randomName));
                // Success requires both that moveFile reports true and that the new file exists
                // afterwards. Only then is the hidden record added.
                if (FileUtils.moveFile(oldFile.getAbsolutePath(), newFile.getAbsolutePath())) {
                    if (newFile.exists()) {
                        database.addHidden(lists[0], newFile.getAbsolutePath());
                        result = "success";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            database.close();

            if (result.equalsIgnoreCase("success")) {
                try {
                    currentPosition = viewPager.getCurrentItem();
                    // The list removal, the refreshes and the toast happen only when deleteMedia
                    // returns true for the original item. The dialog is dismissed in every case.
                    if (FileUtils.deleteMedia(activity, mediaItems.get(currentPosition))) {

                        mediaItems.remove(currentPosition);
                        try {
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Log.d("superShowImage", e.getMessage());
                        }
                        FileUtils.refreshAlbums(superShowImageActivity.this);
                        FileUtils.refreshMedia(superShowImageActivity.this);
                        // Not guarded on its own; an exception here is caught by the outer catch,
                        // which skips the toast, the dismiss and the size check.
                        FolderFragment.instance.refresh();
                        Toast.makeText(activity, "Added into private", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                    if (mediaItems.size() <= 0)
                        finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Runs from back press after a save: it clears the cached hidden and filtered album lists,
     * refreshes albums and media in the background, then refreshes the folder screen and closes
     * this activity.
     */
    public class CacheClearTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(superShowImageActivity.this);
            progressDialog.setMessage("Update Changes....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {

                if (IntentKeys.hiddenImages.size() > 0) {

                    IntentKeys.hiddenImages.clear();

                }

                // Clearing these lists forces them to be rebuilt from the refreshed albums and
                // media.
                IntentKeys.filteredAlbums.clear();
                FileUtils.refreshAlbums(superShowImageActivity.this);
                FileUtils.refreshMedia(superShowImageActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            FolderFragment.instance.refresh();
            progressDialog.dismiss();
            // Calls finish directly rather than going back through onBackPressed, which would
            // start this task again.
            finish();
        }
    }
}
