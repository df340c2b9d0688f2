/*
 * Shows the photos of one folder in a full-screen pager and lets the user rotate, flip, save,
 * copy, move, rename, delete, hide, share or inspect the photo on screen. The pager reads
 * superPlaceItemActivity.cachedItems, and galleryItems points at that same list, so every removal
 * or insertion here changes the page count the adapter reports. Each file change is passed on to
 * the media store through FileHelper, to the location rows in MediaDatabase, to the static
 * GalleryData.items list, and to default preferences, where "isAlbumChanged" is raised and album
 * lists are stored as Gson JSON under "icdir" or "vcdir". onCreate must run first, because it sets
 * up the list, the database, the editor and currentAlbum that every handler uses. The menu
 * handlers also need onCreateOptionsMenu to have stored optionsMenu. Copies run in
 * FileTransferTask and hiding runs in PrivateMoveTask; both are AsyncTasks that show a dialog
 * while they work.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.spinbitapps.spintowin.spintoearn.R;

import com.google.gson.Gson;
import app.gallery.MediaDatabase;
import app.model.Album;
import app.model.AdItem;
import app.model.GalleryItem;
import app.model.ImageItem;
import app.gallery.FileHelper;
import app.gallery.FileUtils;
import app.gallery.GalleryData;
import app.gallery.IntentKeys;
import app.gallery.LoadingHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class ViewPagerActivity
extends AppCompatActivity
implements View.OnClickListener {
    /**
     * Static, so it outlives this screen; this class only ever sets it to true, right before it
     * starts the editor.
     */
    public static boolean isEditing = false;
    /**
     * Built in onCreate; after each list change notifyDataSetChanged rebuilds every page, because
     * getItemPosition answers POSITION_NONE.
     */
    public ImagePagerAdapter adapter;

    /**
     * One editor on the default preferences, created in onCreate and reused by every handler and
     * both tasks; each put is followed by apply.
     */
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout deleteButton;
    public LinearLayout editButton;
    /**
     * The bottom bar that setBarsVisible and the post in onCreate slide by its own height.
     */
    public LinearLayout optionsLayout;
    public LinearLayout privateButton;
    public LinearLayout shareButton;

    /**
     * The same list object as superPlaceItemActivity.cachedItems, not a copy, so adding or
     * removing here is seen by the adapter and by whatever else holds that list.
     */
    public ArrayList<GalleryItem> galleryItems;
    /**
     * Starts at the intent's "position", follows onPageSelected and is set back to 0 after a
     * delete or move.
     */
    public int currentPosition = 0;

    /**
     * Absolute path of the photo the screen opened on; it is set once in onCreate and not changed
     * by later page swipes.
     */
    public String currentPath;
    /**
     * Describes the folder of the first photo (its name and the value getBucketId gave). Save,
     * menu delete, move and rename each append it to albums before "icdir" is written.
     */
    public Album currentAlbum = new Album();

    /**
     * Album list read from "icdir" in onCreate. Handlers only ever append to it and write it back
     * whole, so repeated actions store repeated entries.
     */
    public ArrayList<Album> albums;
    /**
     * Kept in a field so that the OK button's listener can dismiss the dialog the info case built.
     */
    public Dialog infoDialog;
    /**
     * Running total of rotate actions in degrees. A case resets it to 0 only when it lands exactly
     * on 360 (clockwise cases) or -360 (anticlockwise). Four clock90 taps give 90, 180, 270 and
     * then 0, but clock180 from 270 gives 450.
     */
    public float rotation = 0.0F;
    /**
     * Null until onCreateOptionsMenu runs; its first item is hidden by default, shown after any
     * rotate or flip, and hidden again by a save or a page change.
     */
    public Menu optionsMenu;
    /**
     * Opened in onCreate; handlers look rows up by file path and read the "id", "path", "type" and
     * location columns.
     */
    public MediaDatabase database;
    public Toolbar toolbar;
    /**
     * Working copy that the rotate and flip cases transform step by step; null means the next menu
     * action decodes the page's file again, and saveImage writes it out.
     */
    public Bitmap currentBitmap = null;
    /**
     * True means the next tap on the photo shows the bars. It starts true because the post in
     * onCreate hides both bars as soon as the layout is measured.
     */
    public boolean controlsVisible = true;
    /**
     * Only the last transform's tag is kept. For example, after clock90 and then flipH, saving
     * "IMG_1.jpg" produces "IMG_1_flipedH.jpg".
     */
    public String rotationSuffix = "";
    public FileHelper fileHelper;
    public ViewPager viewPager;

    /**
     * Slides the two bars over 500 ms. Showing sets each bar VISIBLE when its animation starts and
     * moves it back to offset 0. Hiding moves the bottom bar down by its own height and the
     * toolbar up by its own height, and sets GONE only when the animation ends, so the bars are
     * seen sliding away. Each call installs a new listener on the view's animator, which replaces
     * the previous one.
     */
    public final void setBarsVisible(boolean visible) {
        if (visible) {
            this.optionsLayout.animate().translationY(0.0F).setDuration(500L).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    optionsLayout.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationEnd(Animator animator) {
                }
                @Override
                public void onAnimationCancel(Animator animator) {
                }
                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            }).start();
            this.toolbar.animate().translationY(0.0F).setDuration(500L).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    toolbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            }).start();
        } else {
            // An offset equal to the bar's height puts it entirely below its laid-out position,
            // off the bottom edge.
            this.optionsLayout.animate().translationY(this.optionsLayout.getHeight()).setDuration(500L).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    optionsLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            }).start();
            // The negative height moves the toolbar entirely above its laid-out position.
            this.toolbar.animate().translationY(-this.toolbar.getHeight()).setDuration(500L).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    toolbar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            }).start();
        }
    }

    /**
     * Writes currentBitmap to targetPath, then adds the new file to the media store and to the
     * pager right after the current page. Precondition: a rotate or flip has already filled
     * currentBitmap. If the write fails, only a toast appears and no list or preference changes.
     */
    public void saveImage(String targetPath) {
        new File(Environment.getExternalStorageDirectory().toString() + "/" + this.getResources().getString(R.string.app_name));
        File file = new File(targetPath);
        String absolutePath = file.getAbsolutePath();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // The output is JPEG data at quality 99 whatever extension targetPath carries; the
            // toast appears before the stream is flushed and closed.
            this.currentBitmap.compress(Bitmap.CompressFormat.JPEG, 99, fileOutputStream);
            Toast.makeText(this.getApplicationContext(), "saved " + absolutePath, Toast.LENGTH_LONG).show();
            fileOutputStream.flush();
            fileOutputStream.close();
            // Hiding the first menu item means a second save needs another rotate or flip first.
            this.optionsMenu.getItem(0).setVisible(false);
        }
        catch (Exception exception) {
            // the edited bitmap could not be written; nothing is added and the save item stays
            Toast.makeText(this.getApplicationContext(), "Can't save", Toast.LENGTH_SHORT).show();
            return;
        }
        // Runs only after a successful write, because the catch above returns early.
        this.fileHelper.insertMedia(new File(absolutePath), "img");
        GalleryItem item = new GalleryItem();
        item.setPath(targetPath);
        item.setCached(false);
        // The modified time is stored as the file's millisecond timestamp in a string, which the
        // info dialog later parses with Long.parseLong.
        item.setLastModified(String.valueOf(file.lastModified()));
        item.folderPath = file.getParentFile().getAbsolutePath();
        item.setSize(String.valueOf(file.length()));
        item.setName(file.getName());
        // The copy goes in right after the shown page. With pages [A, B, C] and B shown, the list
        // becomes [A, B, B', C], and the next line moves the pager to B'.
        this.galleryItems.add(this.viewPager.getCurrentItem() + 1, item);
        this.adapter.notifyDataSetChanged();
        // Moving to the new page triggers onPageSelected, which clears currentBitmap, hides the
        // first menu item again and sets the title to the new file's name.
        this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1);
        this.prefsEditor.putBoolean("isAlbumChanged", true);
        this.prefsEditor.apply();
        // currentAlbum is appended on every save, so saving three times adds three equal entries
        // to the stored "icdir" list.
        this.albums.add(this.currentAlbum);
        this.prefsEditor.putString("icdir", new Gson().toJson(this.albums));
        this.prefsEditor.apply();
    }

    /**
     * Receives only the taps on the photo, because instantiateItem sets this activity as the
     * listener on each page's ImageView. Each tap flips the bars between shown and hidden.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.ivImage) {
            return;
        }
        if (controlsVisible) {
            setBarsVisible(true);
            controlsVisible = false;
        } else {
            setBarsVisible(false);
            controlsVisible = true;
        }
    }

    /**
     * Sets up the pager over the shared list, loads the album list from preferences, opens the
     * database, hides both bars once the layout exists, and wires the four bottom-bar buttons.
     * Everything here must happen before any handler runs, since they all read these fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_preview);
        // Keeps the screen from sleeping while this screen is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.viewPager = (ViewPager) this.findViewById(R.id.vpImages);
        // The index must fall inside cachedItems; otherwise the get calls below throw before the
        // screen finishes building.
        this.currentPosition = this.getIntent().getIntExtra("position", 0);
        // Takes the list by reference, so this screen and superPlaceItemActivity share later
        // changes.
        this.galleryItems = superPlaceItemActivity.cachedItems;
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.adapter = new ImagePagerAdapter(this);
        this.viewPager.setAdapter(this.adapter);
        // The start page is set before the change listener exists, so onPageSelected does not run
        // for it; that matters because optionsMenu is still null at this point.
        this.viewPager.setCurrentItem(this.currentPosition);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // a rotate or flip starts again from the newly shown page's file; an unsaved
                // edit of the page left is dropped
                currentBitmap = null;
                // Assumes the menu already exists; a page change before onCreateOptionsMenu has
                // run would find optionsMenu null.
                optionsMenu.getItem(0).setVisible(false);
                try {
                    ViewPagerActivity.this.getSupportActionBar().setTitle(galleryItems.get(currentPosition).getName());
                }
                catch (Exception exception) {
                    // the title is only cosmetic
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }
        });
        this.fileHelper = new FileHelper(this);
        // Both the editor and the reader below work on the same default preferences file.
        this.prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        Gson gson = new Gson();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String coverPath = null;
        // Gson returns null for a missing key, because getString yields null, and that null is
        // replaced by an empty list just below.
        this.albums = gson.fromJson(defaultSharedPreferences.getString("icdir", null), new com.google.gson.reflect.TypeToken<ArrayList<Album>>() {}.getType());
        if (this.albums == null) {
            this.albums = new ArrayList<>();
        }
        this.currentPath = new File(this.galleryItems.get(this.currentPosition).getPath()).getAbsolutePath();
        new File(this.galleryItems.get(this.currentPosition).getPath()).getParentFile().getName();
        File parentFile = new File(this.currentPath).getParentFile();
        // The album takes the name of the folder holding the first photo, for example "Camera" for
        // "/sdcard/DCIM/Camera/a.jpg".
        this.currentAlbum.setName(parentFile.getName());
        try {
            // The value getBucketId returns becomes the album's path; if the call throws, the path
            // stays null and only a debug log records it.
            coverPath = this.fileHelper.getBucketId(this.currentPath, parentFile.getName(), "img");
        }
        catch (Exception exception) {
            Log.d("Preiview_bucketId", "storeImage: " + exception.toString());
        }
        this.currentAlbum.setPath(coverPath);
        this.currentAlbum.setSelected(true);
        this.database = new MediaDatabase(this);
        // Opened once here; every later query and update in the handlers and tasks uses this open
        // connection.
        this.database.open();
        this.optionsLayout = (LinearLayout) this.findViewById(R.id.llOptions);
        // hide the option bar and the toolbar once the layout has its size
        this.optionsLayout.post(new Runnable() {

            @Override
            public void run() {
                // A 10 ms slide is practically instant. The post delays it until the layout is
                // measured, because getHeight returns 0 before then and the bar would not move.
                optionsLayout.animate().translationY(optionsLayout.getHeight()).setDuration(10L).setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        optionsLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                }).start();
                toolbar.animate().translationY(-toolbar.getHeight()).setDuration(10L).setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        toolbar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                }).start();
            }
        });
        this.editButton = (LinearLayout) this.findViewById(R.id.ivEdit);
        this.editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(ViewPagerActivity.this.getApplicationContext(), R.anim.bounce));
                // The static flag is raised before the editor starts, so it is already true when
                // the editor screen opens.
                ViewPagerActivity.isEditing = true;
                Intent intent = new Intent(ViewPagerActivity.this, superEditorActivity.class);
                // Only the path goes to the editor; request code 2 identifies the returned result.
                intent.putExtra(IntentKeys.imgPathKey, galleryItems.get(currentPosition).getPath());
                ViewPagerActivity.this.startActivityForResult(intent, 2);
            }

        });
        this.privateButton = (LinearLayout) this.findViewById(R.id.ivPrivate);
        this.privateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(ViewPagerActivity.this.getApplicationContext(), R.anim.bounce));
                // Hiding the photo runs in the background so the file rename and database work
                // stay off the main thread.
                new PrivateMoveTask().execute(new Void[0]);
            }

        });
        this.deleteButton = (LinearLayout) this.findViewById(R.id.ivDelete);
        this.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(ViewPagerActivity.this.getApplicationContext(), R.anim.bounce));
                AlertDialog.Builder builder = new AlertDialog.Builder(ViewPagerActivity.this);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The path comes from the pager's current page rather than
                        // currentPosition, although both normally match.
                        String path = galleryItems.get(viewPager.getCurrentItem()).getPath();
                        File file = new File(path);
                        // The database row is found by path and deleted by the path it stores, so
                        // the row goes before the file is even tried.
                        Cursor cursor = database.queryByPath(path);
                        String storedPath;
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            storedPath = cursor.getString(cursor.getColumnIndex("path"));
                        } else {
                            storedPath = "";
                        }
                        // An empty stored path means no row matched, and then nothing is deleted
                        // from the database.
                        if (!storedPath.isEmpty()) {
                            database.deleteByPath(storedPath);
                        }
                        cursor.close();
                        // Only a successful file delete leads to the media-store, preference and
                        // list updates below; a failure just shows a toast.
                        if (file.delete()) {
                            Album album = new Album();
                            file.getParentFile().getName();
                            try {
                                // The extension decides the branch and the test is case-sensitive.
                                // ".mp4", ".mkv", ".wmv" and ".3gp" take the video branch;
                                // everything else, including "clip.MP4", is treated as an image.
                                if (!path.endsWith(".mp4") && !path.endsWith(".mkv") && !path.endsWith(".wmv") && !path.endsWith(".3gp")) {
                                    fileHelper.deleteMedia("img", path);
                                    String stored = PreferenceManager.getDefaultSharedPreferences(ViewPagerActivity.this).getString("icdir", null);
                                    Type type = new com.google.gson.reflect.TypeToken<ArrayList<Album>>() {}.getType();
                                    // The in-memory album list is replaced by a fresh read of
                                    // "icdir" before the append, so entries added earlier only in
                                    // memory are dropped here.
                                    albums = new Gson().fromJson(stored, type);
                                    if (albums == null) {
                                        albums = new ArrayList<>();
                                    }
                                    // The return value is not kept; only the call itself is made.
                                    fileHelper.getBucketId(file.getAbsolutePath(), file.getParentFile().getName(), "img");
                                    // The appended Album has no name or path set.
                                    albums.add(album);
                                    prefsEditor.putString("icdir", new Gson().toJson(albums));
                                    prefsEditor.apply();
                                    // Removes every ImageItem with this path. The index does not
                                    // move forward after a removal, because the next entry slides
                                    // into the same slot. For example, [ad h1, image x, ad h2,
                                    // image y] with x deleted becomes [ad h2, image y], and the
                                    // scan goes on at index 1 with image y.
                                    int index = 0;
                                    while (index < GalleryData.items.size()) {
                                        if (GalleryData.items.get(index) instanceof ImageItem && GalleryData.items.get(index).getPath().equals(path)) {
                                            int previous = index - 1;
                                            // drop the header too when it would be left empty
                                            if (previous >= 0 && index + 1 < GalleryData.items.size() && GalleryData.items.get(previous) instanceof AdItem && GalleryData.items.get(index + 1) instanceof AdItem) {
                                                // removeAll drops every element equal to the ad or
                                                // the image, which goes further than these two
                                                // positions if equal items appear elsewhere in the
                                                // list.
                                                ArrayList list = new ArrayList<>();
                                                list.add(GalleryData.items.get(previous));
                                                list.add(GalleryData.items.get(index));
                                                GalleryData.items.removeAll(list);
                                                continue;
                                            }
                                            GalleryData.items.remove(index);
                                            continue;
                                        }
                                        index++;
                                    }
                                } else {
                                    // Videos use the "vid" media type and the separate "vcdir"
                                    // album list, and the same scan of GalleryData.items follows.
                                    fileHelper.deleteMedia("vid", path);
                                    String stored = PreferenceManager.getDefaultSharedPreferences(ViewPagerActivity.this).getString("vcdir", null);
                                    Type type = new com.google.gson.reflect.TypeToken<ArrayList<Album>>() {}.getType();
                                    albums = new Gson().fromJson(stored, type);
                                    if (albums == null) {
                                        albums = new ArrayList<>();
                                    }
                                    fileHelper.getBucketId(path, file.getParentFile().getName(), "vid");
                                    albums.add(album);
                                    prefsEditor.putString("vcdir", new Gson().toJson(albums));
                                    prefsEditor.apply();
                                    int index = 0;
                                    while (index < GalleryData.items.size()) {
                                        // Even for a video path the scan still matches only
                                        // ImageItem entries.
                                        if (GalleryData.items.get(index) instanceof ImageItem && GalleryData.items.get(index).getPath().equals(path)) {
                                            int previous = index - 1;
                                            if (previous >= 0 && index + 1 < GalleryData.items.size() && GalleryData.items.get(previous) instanceof AdItem && GalleryData.items.get(index + 1) instanceof AdItem) {
                                                ArrayList list = new ArrayList<>();
                                                list.add(GalleryData.items.get(previous));
                                                list.add(GalleryData.items.get(index));
                                                GalleryData.items.removeAll(list);
                                                continue;
                                            }
                                            GalleryData.items.remove(index);
                                            continue;
                                        }
                                        index++;
                                    }
                                }
                            }
                            catch (Exception exception) {
                                // A failure anywhere in the media or list cleanup is only logged,
                                // and the photo still leaves the pager just below.
                                Log.d("delete", exception.toString());
                            }
                            // the deleted photo leaves the pager
                            galleryItems.remove(viewPager.getCurrentItem());
                        } else {
                            Toast.makeText(ViewPagerActivity.this, "Can't delete", Toast.LENGTH_SHORT).show();
                        }
                        // This block runs whether or not the file was deleted.
                        currentPosition = 0;
                        prefsEditor.putBoolean("isAlbumChanged", true);
                        prefsEditor.apply();
                        adapter.notifyDataSetChanged();
                        if (galleryItems.isEmpty()) {
                            finish();
                            return;
                        }
                        // The title becomes "0/N", for example "0/4" with four photos left. If the
                        // pager then actually moves to page 0, onPageSelected replaces it with
                        // that photo's name.
                        ViewPagerActivity.this.getSupportActionBar().setTitle(currentPosition + "/" + galleryItems.size());
                        viewPager.setCurrentItem(currentPosition);
                    }

                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Cancelling dismisses the dialog and leaves the file untouched.
                        dialogInterface.cancel();
                    }

                });
                builder.show();
            }

        });
        this.shareButton = (LinearLayout) this.findViewById(R.id.ivShare);
        this.shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The multi-item send action is used even though the list carries exactly one URI.
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                // The receiving app can open the content URI only because of this read grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.SUBJECT", "Here are some placesImages.");
                intent.setType("image/*");
                ArrayList list = new ArrayList<>();
                // getUriForFile needs a provider registered under the package name plus
                // ".provider" whose paths cover this file; otherwise it throws and the share does
                // not start.
                list.add(FileProvider.getUriForFile(ViewPagerActivity.this, getPackageName() + ".provider",
                        new File(galleryItems.get(viewPager.getCurrentItem()).getPath())));
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", list);
                ViewPagerActivity.this.startActivity(intent);
            }

        });
        // At this point the title is the opened photo's file name; later page changes replace it.
        this.getSupportActionBar().setTitle(this.galleryItems.get(this.currentPosition).getName());
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setElevation(15.0F);
    }

    /**
     * Stores the menu so that handlers can toggle its first item, which starts hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.preview_menu, menu);
        this.optionsMenu = menu;
        this.optionsMenu.getItem(0).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The bitmap is decoded on the first menu action of a page and then reused. The rotate and
        // flip cases transform this cached bitmap; a page change clears it.
        if (this.currentBitmap == null) {
            // Decodes the current page's file at full size before the switch, so any menu action,
            // even home or info, decodes it on first use after a page change.
            this.currentBitmap = BitmapFactory.decodeFile(this.galleryItems.get(this.viewPager.getCurrentItem()).getPath());
        }
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            // Each rotate case looks up the page's ImageView, turns currentBitmap, shows the
            // result, makes the first menu item visible and records the suffix for a later save.
            case R.id.anti180: {
                // Pages are looked up by the tag equal to their position that instantiateItem sets.
                ImageView imageView = this.viewPager.findViewWithTag(this.viewPager.getCurrentItem()).findViewById(R.id.ivImage);
                Matrix matrix = new Matrix();
                // Starting from 0, two anti180 taps give -180 and then -360, which resets to 0.
                this.rotation -= 180.0F;
                // The turn is applied to the shown bitmap, which already holds the earlier turns.
                matrix.postRotate(-180.0F);
                // createBitmap with filtering makes a new bitmap through the matrix; a half turn
                // keeps the size, for example 4000x3000 stays 4000x3000.
                Bitmap bitmap = Bitmap.createBitmap(this.currentBitmap, 0, 0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), matrix, true);
                imageView.setImageBitmap(bitmap);
                this.optionsMenu.getItem(0).setVisible(true);
                this.currentBitmap = bitmap;
                // The suffix replaces any earlier one, so only the last transform names a saved
                // file.
                this.rotationSuffix = "_rotated_anti180";
                if (this.rotation == -360.0F) {
                    this.rotation = 0.0F;
                }
                return true;
            }
            case R.id.anti90: {
                ImageView imageView = this.viewPager.findViewWithTag(this.viewPager.getCurrentItem()).findViewById(R.id.ivImage);
                Matrix matrix = new Matrix();
                this.rotation -= 90.0F;
                matrix.postRotate(-90.0F);
                // A quarter turn swaps the sides, so a 4000x3000 bitmap becomes 3000x4000.
                Bitmap bitmap = Bitmap.createBitmap(this.currentBitmap, 0, 0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), matrix, true);
                imageView.setImageBitmap(bitmap);
                this.optionsMenu.getItem(0).setVisible(true);
                this.currentBitmap = bitmap;
                // Save would produce, for example, "a_rotated_anti90.jpg" from "a.jpg".
                this.rotationSuffix = "_rotated_anti90";
                if (this.rotation == -360.0F) {
                    this.rotation = 0.0F;
                }
                return true;
            }
            case R.id.clock180: {
                ImageView imageView = this.viewPager.findViewWithTag(this.viewPager.getCurrentItem()).findViewById(R.id.ivImage);
                Matrix matrix = new Matrix();
                // clock180 from 180 lands on 360 and resets to 0; from 90 it lands on 270 and
                // keeps that value.
                this.rotation += 180.0F;
                matrix.postRotate(180.0F);
                Bitmap bitmap = Bitmap.createBitmap(this.currentBitmap, 0, 0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), matrix, true);
                imageView.setImageBitmap(bitmap);
                this.optionsMenu.getItem(0).setVisible(true);
                this.currentBitmap = bitmap;
                this.rotationSuffix = "_rotated180";
                if (this.rotation == 360.0F) {
                    this.rotation = 0.0F;
                }
                return true;
            }
            case R.id.clock90: {
                ImageView imageView = this.viewPager.findViewWithTag(this.viewPager.getCurrentItem()).findViewById(R.id.ivImage);
                Matrix matrix = new Matrix();
                // Four clock90 taps return the total to 0, and the bitmap is then back in its
                // first orientation.
                this.rotation += 90.0F;
                matrix.postRotate(90.0F);
                Bitmap bitmap = Bitmap.createBitmap(this.currentBitmap, 0, 0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), matrix, true);
                imageView.setImageBitmap(bitmap);
                this.optionsMenu.getItem(0).setVisible(true);
                this.currentBitmap = bitmap;
                this.rotationSuffix = "_rotated90";
                if (this.rotation == 360.0F) {
                    this.rotation = 0.0F;
                }
                return true;
            }
            // Opens a folder-only chooser at the external storage root; picking a folder starts a
            // copy of the shown photo there, and the pager list is not changed.
            case R.id.copyTo: {
                app.filepicker.FileChooserDialog chooser = new app.filepicker.FileChooserDialog(this);
                chooser.setTitle("Copy to");
                chooser.fileBrowser.setMode(app.filepicker.FileChooserDialog.Mode.DIRECTORY_ONLY);
                chooser.fileBrowser.setCurrentDir(Environment.getExternalStorageDirectory());
                chooser.show();
                // The listener is set after show, but it is still in place before the user can
                // pick a folder.
                chooser.fileSelectListener = new app.filepicker.FileSelectListener() {

                    @Override
                    public void onFileSelected(File selectedDir, String selectedPath) {
                        ArrayList list = new ArrayList<>();
                        list.add(galleryItems.get(viewPager.getCurrentItem()));
                        // The false flag selects copy mode, so the source file stays where it is.
                        new FileTransferTask(list, selectedPath, false).execute(new Void[0]);
                    }

                };
                return true;
            }
            // The menu delete differs from the bottom bar: it always uses the image media type,
            // and it removes the entry from GalleryData.items and from the pager whatever the file
            // delete returned.
            case R.id.delete: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        String path = galleryItems.get(viewPager.getCurrentItem()).getPath();
                        // Only a successful file delete touches the media store and the database
                        // row.
                        if (new File(path).delete()) {
                            try {
                                fileHelper.deleteMedia("img", path);
                            }
                            catch (Exception exception) {
                                Log.w("Constraints", "Failed to delete " + exception.toString());
                            }
                            currentPosition = 0;
                            Cursor cursor = database.queryByPath(path);
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                // The row is deleted by the path it stores, which the query just
                                // returned.
                                database.deleteByPath(cursor.getString(cursor.getColumnIndex("path")));
                            }
                            cursor.close();
                        }
                        // The same list scan as the bottom-bar delete, and it runs whether or not
                        // the file is gone.
                        int index = 0;
                        while (index < GalleryData.items.size()) {
                            if (GalleryData.items.get(index) instanceof ImageItem && GalleryData.items.get(index).getPath().equals(path)) {
                                int previous = index - 1;
                                // Same header cleanup as the bottom-bar delete, with no ad
                                // before the first entry nor after the last.
                                if (previous >= 0 && index + 1 < GalleryData.items.size() && GalleryData.items.get(previous) instanceof AdItem && GalleryData.items.get(index + 1) instanceof AdItem) {
                                    ArrayList list = new ArrayList<>();
                                    list.add(GalleryData.items.get(previous));
                                    list.add(GalleryData.items.get(index));
                                    GalleryData.items.removeAll(list);
                                    continue;
                                }
                                GalleryData.items.remove(index);
                                continue;
                            }
                            index++;
                        }
                        // The pager list is shortened even if the file delete failed. The position
                        // then returns to 0 and its name becomes the title; with the last photo
                        // gone the pager closes.
                        galleryItems.remove(viewPager.getCurrentItem());
                        currentPosition = 0;
                        prefsEditor.putBoolean("isAlbumChanged", true);
                        prefsEditor.apply();
                        // Unlike the bottom-bar delete, the in-memory list gets currentAlbum
                        // appended and is not re-read first.
                        albums.add(currentAlbum);
                        prefsEditor.putString("icdir", new Gson().toJson(albums));
                        prefsEditor.apply();
                        adapter.notifyDataSetChanged();
                        if (galleryItems.isEmpty()) {
                            finish();
                            return;
                        }
                        ViewPagerActivity.this.getSupportActionBar().setTitle(galleryItems.get(currentPosition).getName());
                        viewPager.setCurrentItem(currentPosition);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                    }

                });
                builder.show();
                return true;
            }
            // Mirrors left to right; createBitmap maps through the matrix and shifts the result
            // back into positive coordinates, so no translate step is needed. Flips leave rotation
            // unchanged.
            case R.id.flipH: {
                ImageView imageView = this.viewPager.findViewWithTag(this.viewPager.getCurrentItem()).findViewById(R.id.ivImage);
                Matrix matrix = new Matrix();
                matrix.postScale(-1.0F, 1.0F);
                Bitmap bitmap = Bitmap.createBitmap(this.currentBitmap, 0, 0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), matrix, true);
                imageView.setImageBitmap(bitmap);
                this.optionsMenu.getItem(0).setVisible(true);
                this.currentBitmap = bitmap;
                this.rotationSuffix = "_flipedH";
                return true;
            }
            case R.id.flipV: {
                ImageView imageView = this.viewPager.findViewWithTag(this.viewPager.getCurrentItem()).findViewById(R.id.ivImage);
                Matrix matrix = new Matrix();
                // A -1 scale on y mirrors top to bottom with the same size; applying it twice
                // gives back the first image.
                matrix.postScale(1.0F, -1.0F);
                Bitmap bitmap = Bitmap.createBitmap(this.currentBitmap, 0, 0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), matrix, true);
                imageView.setImageBitmap(bitmap);
                this.optionsMenu.getItem(0).setVisible(true);
                this.currentBitmap = bitmap;
                this.rotationSuffix = "_flipedV";
                return true;
            }
            // Builds an info dialog from the current item's name, path, size and modified time,
            // plus a resolution line when the image can be decoded.
            case R.id.info: {
                this.infoDialog = new Dialog(this);
                this.infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.infoDialog.setContentView(R.layout.placedialog_info);
                this.infoDialog.setCanceledOnTouchOutside(true);
                TextView nameText = (TextView) this.infoDialog.findViewById(R.id.tvName);
                TextView pathText = (TextView) this.infoDialog.findViewById(R.id.tvPath);
                TextView sizeText = (TextView) this.infoDialog.findViewById(R.id.tvSize);
                TextView resolutionText = (TextView) this.infoDialog.findViewById(R.id.tvFiles);
                TextView modifiedLabel = (TextView) this.infoDialog.findViewById(R.id.lblModified);
                TextView resolutionLabel = (TextView) this.infoDialog.findViewById(R.id.lblFiles);
                TextView nameLabel = (TextView) this.infoDialog.findViewById(R.id.lblName);
                TextView modifiedText = (TextView) this.infoDialog.findViewById(R.id.tvModified);
                TextView okButton = (TextView) this.infoDialog.findViewById(R.id.btnOk);
                ((TextView) this.infoDialog.findViewById(R.id.lblPath)).setVisibility(View.VISIBLE);
                pathText.setVisibility(View.VISIBLE);
                modifiedText.setVisibility(View.VISIBLE);
                modifiedLabel.setVisibility(View.VISIBLE);
                String path = this.galleryItems.get(this.viewPager.getCurrentItem()).getPath();
                nameText.setText(this.galleryItems.get(this.viewPager.getCurrentItem()).getName());
                pathText.setText(path);
                // The stored size is a string of bytes; a value that is not numeric makes
                // parseLong throw.
                sizeText.setText(Formatter.formatFileSize(this, Long.parseLong(this.galleryItems.get(this.viewPager.getCurrentItem()).getSize())));
                Bitmap bitmap = null;
                try {
                    // The whole image is decoded just to read its width and height; an IOException
                    // leaves bitmap null and the resolution rows hidden.
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(new File(path)));
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
                float width;
                float height;
                if (bitmap != null) {
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                } else {
                    resolutionLabel.setVisibility(View.GONE);
                    resolutionText.setVisibility(View.GONE);
                    width = 0.0F;
                    height = 0.0F;
                }
                if (width != 0.0F && height != 0.0F) {
                    resolutionText.setVisibility(View.VISIBLE);
                    resolutionLabel.setVisibility(View.VISIBLE);
                    DecimalFormat format = new DecimalFormat("#.#");
                    // Megapixels here means pixels divided by 1,024,000. For 4000x3000, 12,000,000
                    // / 1,024,000 = 11.71875, which "#.#" formats as "11.7", giving "4000.0x3000.0
                    // (11.7mp)" because width and height are floats.
                    double megapixels = width * height / 1.024E06F;
                    format.format(megapixels);
                    resolutionText.setText(width + "x" + height + " (" + format.format(megapixels) + "mp)");
                }
                // lastModified must be a numeric string; values written by saveImage are
                // millisecond timestamps.
                modifiedText.setText(MainActivity.formatTime(Long.parseLong(this.galleryItems.get(this.viewPager.getCurrentItem()).getLastModified()), "dd/MM/yyyyy hh:mm:ss a"));
                okButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        infoDialog.dismiss();
                    }
                });
                this.infoDialog.show();
                return true;
            }
            // Moves the shown photo into a picked folder by renaming it, then updates the media
            // store, the database row and the pager.
            case R.id.moveTO: {
                app.filepicker.FileChooserDialog chooser = new app.filepicker.FileChooserDialog(this);
                chooser.fileBrowser.setCurrentDir(Environment.getExternalStorageDirectory());
                chooser.fileBrowser.setMode(app.filepicker.FileChooserDialog.Mode.DIRECTORY_ONLY);
                chooser.show();
                chooser.fileSelectListener = new app.filepicker.FileSelectListener() {

                    @Override
                    public void onFileSelected(File selectedDir, String selectedPath) {
                        Log.d("Constraints", "onFileSelected: " + selectedPath);
                        String oldPath = galleryItems.get(viewPager.getCurrentItem()).getPath();
                        new File(oldPath);
                        // The target keeps the item's name, for example "/sdcard/Pics" plus
                        // "a.jpg" gives "/sdcard/Pics/a.jpg".
                        String newPath = selectedPath + "/" + galleryItems.get(viewPager.getCurrentItem()).getName();
                        if (new File(newPath).exists()) {
                            // These lines turn "/dir/name.jpg" into
                            // "name", and throw if the name has no '.'.
                            String withoutExtension = newPath.substring(0, newPath.lastIndexOf('.'));
                            String baseName = withoutExtension.substring(withoutExtension.lastIndexOf('/') + 1);
                            // The first candidate is the chosen folder itself, which exists, so
                            // the loop always runs at least once and the first name tried is "a
                            // (1).jpg".
                            File candidate = new File(selectedPath);
                            int attempt = 0;
                            // look for a free "name (n).ext", at most 32 tries
                            while (candidate.exists()) {
                                int next = attempt + 1;
                                // After 32 names are taken, the loop stops with newPath left at
                                // the "(32)" name, even though that file exists.
                                if (attempt >= 32) {
                                    break;
                                }
                                // The extension comes from the item's name, so a name without one
                                // gives whatever getExtension returns for it.
                                String extension = FileHelper.getExtension(galleryItems.get(viewPager.getCurrentItem()).getName());
                                candidate = new File(selectedPath, baseName + " (" + next + ")." + extension);
                                newPath = candidate.getAbsolutePath();
                                attempt = next;
                            }
                        }
                        // renameTo returns false instead of throwing, for example across storage
                        // volumes, and then only "failed" is logged.
                        if (new File(oldPath).renameTo(new File(newPath))) {
                            Log.d("Moved", "Successfully");
                            Toast.makeText(ViewPagerActivity.this, "Moved successfully", Toast.LENGTH_SHORT).show();
                            try {
                                // The media store entry is moved from the old path to the new one;
                                // an error here is logged and the move still counts as done.
                                fileHelper.updateMedia("img", newPath, oldPath);
                            }
                            catch (Exception exception) {
                                Log.d("Constraints", "onFileSelected: " + exception.toString());
                            }
                            Album album = new Album();
                            selectedDir.getName();
                            String bucketId;
                            try {
                                // The bucket id is computed for the new path and the picked
                                // folder, and a failure leaves it null for the database update.
                                bucketId = fileHelper.getBucketId(newPath, selectedDir.getName(), "img");
                            }
                            catch (Exception exception) {
                                Log.d("Preiview_bucketId", "storeImage: " + exception.toString());
                                bucketId = null;
                            }
                            // Both the first photo's album and an Album with no fields set are
                            // appended before the list is saved.
                            albums.add(currentAlbum);
                            albums.add(album);
                            prefsEditor.putString("icdir", new Gson().toJson(albums));
                            prefsEditor.apply();
                            // The moved photo leaves this folder's pager.
                            galleryItems.remove(viewPager.getCurrentItem());
                            // The database still holds the old path, so the row is looked up by
                            // it.
                            Cursor cursor = database.queryByPath(oldPath);
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                // The existing database row keeps its id but gets the new name,
                                // path, folder name, bucket id and folder path.
                                database.updateLocation(new File(newPath).getName(), newPath, selectedDir.getName(), bucketId,
                                        selectedDir.getAbsolutePath(), cursor.getString(cursor.getColumnIndex("id")));
                            }
                            cursor.close();
                        } else {
                            Log.d("Moved", "failed");
                        }
                        // Even on failure the position resets and the first item's name becomes
                        // the title; with the last photo gone the pager closes.
                        currentPosition = 0;
                        prefsEditor.putBoolean("isAlbumChanged", true);
                        prefsEditor.apply();
                        adapter.notifyDataSetChanged();
                        if (galleryItems.isEmpty()) {
                            finish();
                            return;
                        }
                        ViewPagerActivity.this.getSupportActionBar().setTitle(galleryItems.get(currentPosition).getName());
                        viewPager.setCurrentItem(currentPosition);
                    }

                };
                return true;
            }
            // The path is copied as plain text under the label "copy path".
            case R.id.path:
                ((ClipboardManager) this.getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText("copy path", this.galleryItems.get(this.viewPager.getCurrentItem()).getPath()));
                Toast.makeText(this, "Path copied successfully", Toast.LENGTH_SHORT).show();
                return true;
            // Renames the shown file inside its folder, keeps its extension, avoids name clashes
            // with a "(n)" suffix, and updates the media store, the database and the item in
            // place.
            case R.id.rename: {
                Dialog renameDialog = new Dialog(this);
                renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                renameDialog.setContentView(R.layout.superdialog_rename);
                renameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                renameDialog.setCanceledOnTouchOutside(true);
                EditText renameText = (EditText) renameDialog.findViewById(R.id.txtRename);
                // The field starts with the name minus its extension; a name without '.' makes
                // lastIndexOf return -1, and substring then throws.
                renameText.setText(this.galleryItems.get(this.viewPager.getCurrentItem()).getName()
                        .substring(0, this.galleryItems.get(this.viewPager.getCurrentItem()).getName().lastIndexOf('.')));
                ((TextView) renameDialog.findViewById(R.id.tvCopyCancel)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        renameDialog.dismiss();
                    }

                });
                ((TextView) renameDialog.findViewById(R.id.txtDialogConfirm)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Only an empty field is rejected; spaces alone still pass.
                        if (renameText.getText().toString().isEmpty()) {
                            renameText.setError("Enter album name first");
                            return;
                        }
                        String oldPath = galleryItems.get(viewPager.getCurrentItem()).getPath();
                        // The old extension is always put back, so typing "beach" for "IMG_1.jpg"
                        // gives "/dir/beach.jpg".
                        String extension = FileHelper.getExtension(new File(oldPath).getName());
                        String newPath = new File(oldPath).getParentFile().getAbsolutePath() + "/" + renameText.getText().toString()
                                + "." + extension;
                        // Keeping the current name also counts as a clash, because the file itself
                        // exists; "beach.jpg" renamed to "beach" becomes "beach (1).jpg".
                        if (new File(newPath).exists()) {
                            String withoutExtension = newPath.substring(0, newPath.lastIndexOf('.'));
                            String baseName = withoutExtension.substring(withoutExtension.lastIndexOf('/') + 1);
                            // The search starts from the clashing name, so the first name tried is
                            // "(1)", and it stops after 32 names as the move does.
                            File candidate = new File(newPath);
                            int attempt = 0;
                            // look for a free "name (n).ext", at most 32 tries
                            while (candidate.exists()) {
                                int next = attempt + 1;
                                if (attempt >= 32) {
                                    break;
                                }
                                candidate = new File(new File(oldPath).getParentFile(), baseName + " (" + next + ")." + extension);
                                newPath = candidate.getAbsolutePath();
                                attempt = next;
                            }
                        }
                        // On failure the dialog stays open and only a log line is written.
                        if (new File(oldPath).renameTo(new File(newPath))) {
                            Log.d("Rename", "Successfully");
                            try {
                                fileHelper.updateMedia("img", newPath, oldPath);
                            }
                            catch (Exception exception) {
                                Log.d("Constraints", "onClick: " + exception.toString());
                            }
                            Cursor cursor = database.queryByPath(oldPath);
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                // The database gets the file's actual name, which may be the "
                                // (n)" name the loop chose.
                                database.updateName(newPath, new File(newPath).getName(),
                                        cursor.getString(cursor.getColumnIndex("id")));
                            }
                            cursor.close();
                            // The item is updated in place and keeps its position; the refresh
                            // then rebuilds the pages, so the image reloads from the new path.
                            galleryItems.get(viewPager.getCurrentItem()).setCached(false);
                            galleryItems.get(viewPager.getCurrentItem()).setPath(newPath);
                            galleryItems.get(viewPager.getCurrentItem()).setName(new File(newPath).getName());
                            adapter.notifyDataSetChanged();
                            Toast.makeText(ViewPagerActivity.this, "Renamed successfully", Toast.LENGTH_SHORT).show();
                            renameDialog.dismiss();
                            prefsEditor.putBoolean("isAlbumChanged", true);
                            prefsEditor.apply();
                            // currentAlbum is appended again on every successful rename.
                            albums.add(currentAlbum);
                            prefsEditor.putString("icdir", new Gson().toJson(albums));
                            prefsEditor.apply();
                            return;
                        }
                        Log.d("Rename", "failed");
                    }

                });
                renameDialog.show();
                return true;
            }
            // Builds the file name from the text before the first '.' and the text after it, with
            // the suffix in between. "photo.jpg" becomes "photo_rotated90.jpg", and a name without
            // '.' makes parts[1] throw.
            case R.id.save: {
                String[] parts = this.galleryItems.get(this.viewPager.getCurrentItem()).getName().split("\\.");
                String fileName = parts[0] + this.rotationSuffix + "." + parts[1];
                // The file is written into the item's folderPath, next to the original.
                this.saveImage(this.galleryItems.get(this.viewPager.getCurrentItem()).folderPath + "/" + fileName);
                return true;
            }
            // Offers the photo to apps that accept ATTACH_DATA, such as a wallpaper or contact
            // picker, through a chooser.
            case R.id.setAs:
                try {
                    File file = new File(this.galleryItems.get(this.viewPager.getCurrentItem()).getPath());
                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, this.getPackageName() + ".provider", file)
                            : Uri.fromFile(file);
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setDataAndType(uri, "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("mimeType", "image/*");
                    this.startActivity(Intent.createChooser(intent, "Set as"));
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return true;
            // Same as the bottom-bar share: one content URI sent with the multi-item action.
            case R.id.share: {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.SUBJECT", "Here are some placesImages.");
                intent.setType("image/*");
                ArrayList list = new ArrayList<>();
                list.add(FileProvider.getUriForFile(this, this.getPackageName() + ".provider",
                        new File(this.galleryItems.get(this.viewPager.getCurrentItem()).getPath())));
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", list);
                this.startActivity(intent);
                return true;
            }
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Copies a list of gallery items into a destination folder in the background, with a progress
     * dialog and a notification. processed, copied and totalCount are shared by doInBackground,
     * copyFile and onProgressUpdate, and onPreExecute must create the dialog views before any
     * progress arrives.
     */
    public class FileTransferTask
    extends AsyncTask {
        public final ArrayList<GalleryItem> items;
        public final String destination;
        public Notification.Builder notificationBuilder;
        public NotificationManager notificationManager;
        public boolean move;
        /**
         * Counts the items begun, increased before each copy, so the first progress shows "1/N".
         */
        public int processed = 0;
        public int totalCount;
        public Dialog progressDialog;
        public String albumName = null;
        /**
         * Records whether the destination folder existed before the copy; it is only logged.
         */
        public boolean exists = false;
        /**
         * The file copyFile really created, which may carry a "(n)" suffix; copyItem reads it
         * after a successful copy.
         */
        public File copied;
        public TextView fromText;
        public NotificationChannel channel = null;
        public TextView nameText;
        public TextView toText;
        public TextView titleText;
        public TextView totFilesText;
        public TextView totSizeText;
        /**
         * Holds the first file name seen, so the notification is posted only once.
         */
        public String lastName;
        public ProgressBar currentProgressBar;
        public ProgressBar totalProgressBar;
        public Button backgroundButton;
        public TextView curFileText;
        public TextView curProgText;
        public TextView totFileText;
        public TextView totProgText;

        public FileTransferTask(ArrayList<GalleryItem> items, String destination, boolean move) {
            this.items = items;
            this.destination = destination;
            this.move = move;
            Log.d("movetask", "run");
        }

        /**
         * Copies one path into targetDir. For a file, it then adds the copy to the media store and
         * adds a location row for the copy that repeats the source row's area, city, state,
         * country, type and id. Any exception is caught and logged here, so callers never see a
         * failure.
         */
        public void copyItem(String sourcePath, String targetDir) {
            try {
                File file = new File(sourcePath);
                File target = new File(targetDir, file.getName());
                if (!new File(targetDir).exists()) {
                    this.exists = false;
                } else {
                    this.exists = true;
                }
                Log.d("Exist?", "" + this.exists);
                // A folder is only recreated when it is empty; a folder with contents copies
                // nothing.
                if (file.isDirectory()) {
                    if (file.list().length == 0) {
                        target.mkdirs();
                    }
                } else if (this.copyFile(file, target)) {
                    // Switches to the file actually created, so the media store and the new row
                    // use the real name.
                    target = this.copied;
                    Log.d("Copied", "Successfully");
                    try {
                        fileHelper.insertMedia(target, "img");
                    }
                    catch (Exception exception) {
                        Log.w("Constraints", "Failed to copy " + exception.toString());
                    }
                    Cursor cursor = database.queryByPath(file.getAbsolutePath());
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String area = cursor.getString(cursor.getColumnIndex("area"));
                        String city = cursor.getString(cursor.getColumnIndex("city"));
                        String state = cursor.getString(cursor.getColumnIndex("state"));
                        String country = cursor.getString(cursor.getColumnIndex("country"));
                        String type = cursor.getString(cursor.getColumnIndex("type"));
                        File copied = new File(target.getAbsolutePath());
                        File parentFile = target.getParentFile();
                        // The new row gets the copy's own name, path, size, folder and time, but
                        // the source's id and location data.
                        database.insertLocation(id, copied.getName(), target.getAbsolutePath(), String.valueOf(target.length()),
                                parentFile.getName(), this.albumName, parentFile.getAbsolutePath(), area, city, state, country,
                                String.valueOf(copied.lastModified()), type);
                    }
                    cursor.close();
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
                Log.e("Error", exception.toString());
            }
        }

        /**
         * Processes the items one by one and returns a Boolean that is true if any item reached
         * the failure line; onPostExecute does not read it.
         */
        @Override
        public Object doInBackground(Object[] params) {
            boolean failed = false;
            for (GalleryItem item : this.items) {
                this.processed++;
                try {
                    // Copy mode hands the item to copyItem and moves straight on to the next item.
                    if (!this.move) {
                        this.copyItem(item.getPath(), this.destination);
                        continue;
                    }
                    new File(item.getPath());
                    String target = this.destination + "/" + item.getName();
                    try {
                        // In move mode the loop only registers destination/name with the media
                        // store.
                        fileHelper.insertMedia(new File(target), "img");
                        continue;
                    }
                    catch (Exception exception) {
                        Log.w("Constraints", "Failed to move " + item);
                    }
                }
                catch (Exception exception) {
                    Log.w("Constraints", "Failed to move " + item);
                }
                failed = true;
            }
            return failed;
        }

        /**
         * Closes the dialog, removes the progress notification, refreshes the pager and
         * preferences, and appends an Album for the destination folder.
         */
        @Override
        public void onPostExecute(Object result) {
            this.progressDialog.dismiss();
            this.notificationBuilder.setAutoCancel(true);
            this.notificationBuilder.setOngoing(false);
            this.notificationBuilder.setContentText("Copied File Successful");
            // The builder changes above are never posted; cancel(0) removes the notification
            // posted under id 0 in onProgressUpdate.
            this.notificationManager.cancel(0);
            adapter.notifyDataSetChanged();
            ViewPagerActivity.this.getSupportActionBar().setTitle(galleryItems.get(currentPosition).getName());
            viewPager.setCurrentItem(currentPosition);
            prefsEditor.putBoolean("isAlbumChanged", true);
            prefsEditor.apply();
            // listFiles returns null when the destination cannot be listed, and the loop then
            // throws on files.length.
            File[] files = new File(this.destination).listFiles();
            String coverPath = "";
            // the first image of the destination folder becomes the album cover
            for (int index = 0; index < files.length; index++) {
                if (files[index].getName().endsWith(".jpg") || files[index].getName().endsWith(".jpeg")
                        || files[index].getName().endsWith(".png") || files[index].getName().endsWith(".gif")
                        || files[index].getName().endsWith(".webp")) {
                    coverPath = files[index].getAbsolutePath();
                    break;
                }
            }
            // The result is discarded, and the Album appended below has no fields set.
            fileHelper.getBucketId(coverPath, new File(this.destination).getName(), "img");
            Album album = new Album();
            new File(this.destination).getName();
            albums.add(album);
            prefsEditor.putString("icdir", new Gson().toJson(albums));
            prefsEditor.apply();
        }

        @Override
        public void onPreExecute() {
            // The builder is created here; the channel id is attached and the channel registered
            // only with the first progress update.
            this.notificationBuilder = new Notification.Builder(ViewPagerActivity.this);
            this.notificationManager = (NotificationManager) ViewPagerActivity.this.getSystemService("notification");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channel "1" at low importance is created on API 26 and later, where
                // notifications need a channel.
                this.channel = new NotificationChannel("1", "progress", NotificationManager.IMPORTANCE_LOW);
            }
            this.notificationBuilder.setContentIntent(PendingIntent.getActivity(ViewPagerActivity.this, 0, new Intent(), 0));
            this.progressDialog = new Dialog(ViewPagerActivity.this);
            this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.progressDialog.setContentView(R.layout.placeprogress_dialog);
            this.progressDialog.setCanceledOnTouchOutside(false);
            ((LinearLayout) this.progressDialog.findViewById(R.id.llProgress)).setBackgroundColor(ViewPagerActivity.this.getResources().getColor(R.color.colorAccent));
            // Evaluates to items.size() in both branches: one item gives 1, three give 3.
            this.totalCount = this.items.size() == 1 ? 1 : this.items.size();
            this.nameText = (TextView) this.progressDialog.findViewById(R.id.name);
            this.totFilesText = (TextView) this.progressDialog.findViewById(R.id.totFiles);
            this.totSizeText = (TextView) this.progressDialog.findViewById(R.id.totSize);
            this.fromText = (TextView) this.progressDialog.findViewById(R.id.from);
            this.toText = (TextView) this.progressDialog.findViewById(R.id.to);
            this.titleText = (TextView) this.progressDialog.findViewById(R.id.txtTitle);
            if (this.move) {
                this.titleText.setText("Moving");
            } else {
                this.titleText.setText("Copying");
            }
            this.curFileText = (TextView) this.progressDialog.findViewById(R.id.curFile);
            this.curProgText = (TextView) this.progressDialog.findViewById(R.id.curProg);
            this.totFileText = (TextView) this.progressDialog.findViewById(R.id.totFile);
            this.totProgText = (TextView) this.progressDialog.findViewById(R.id.totProg);
            this.currentProgressBar = (ProgressBar) this.progressDialog.findViewById(R.id.current);
            this.totalProgressBar = (ProgressBar) this.progressDialog.findViewById(R.id.total);
            this.backgroundButton = (Button) this.progressDialog.findViewById(R.id.background);
            // This button only dismisses the dialog; the task keeps copying and the notification
            // stays up.
            this.backgroundButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    progressDialog.dismiss();
                }
            });
            this.progressDialog.show();
        }

        /**
         * Reads the seven strings copyFile publishes: the current file's percent, its length, the
         * item count, its name, the total size of all items, the source path and the target
         * folder. For example, with 3 items and processed = 1, the total bar shows 1 * 100 / 3 =
         * 33%.
         */
        @Override
        public void onProgressUpdate(Object[] progress) {
            // The cast works because copyFile passes a String[] as the varargs array itself, so it
            // arrives unchanged.
            String[] values = (String[]) progress;
            boolean firstUpdate = false;
            long percent = Long.parseLong(values[0]);
            int currentPercent = (int) percent;
            int count = Integer.parseInt(values[2]);
            int totalPercent = this.processed * 100 / count;
            String name = values[3];
            Integer.parseInt(values[4]);
            String from = values[5];
            String to = values[6];
            String totalSize = Formatter.formatFileSize(ViewPagerActivity.this, Long.parseLong(values[4]));
            if (TextUtils.isEmpty(this.lastName)) {
                this.lastName = name;
                firstUpdate = true;
            } else {
                name.equals(this.lastName);
            }
            this.nameText.setText(name);
            this.totFilesText.setText("" + count);
            this.totSizeText.setText(totalSize);
            this.fromText.setText(from);
            this.toText.setText(to);
            this.curFileText.setText(name);
            this.curProgText.setText(percent + "%");
            this.totFileText.setText(this.processed + "/" + count);
            this.currentProgressBar.setProgress(currentPercent);
            // With a single item, the total bar follows the current file's percent instead of the
            // item ratio.
            if (count > 1) {
                this.totalProgressBar.setProgress(totalPercent);
                this.totProgText.setText(totalPercent + "%");
            } else {
                this.totalProgressBar.setProgress(currentPercent);
                this.totProgText.setText(currentPercent + "%");
            }
            if (this.move) {
                this.notificationBuilder.setContentTitle("Moving " + count + " Files");
            } else {
                this.notificationBuilder.setContentTitle("Copying " + name + "   Total " + count + " Files");
            }
            // Only the first update posts notification 0; later updates change the builder but do
            // not post it again.
            if (firstUpdate) {
                this.notificationBuilder.setAutoCancel(false);
                this.notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                this.notificationBuilder.setOngoing(true);
                this.notificationBuilder.setContentText(name);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.notificationBuilder.setChannelId("1");
                    // The channel must exist before notify on API 26 and later, so it is
                    // registered just before the first post.
                    this.notificationManager.createNotificationChannel(this.channel);
                }
                this.notificationManager.notify(0, this.notificationBuilder.build());
            }
        }

        /**
         * Copies one file into the folder of target and returns true on success, with the created
         * file left in copied. It picks a free name with a "(n)" suffix, at most 32 tries, and
         * publishes progress after each 100 KiB chunk. A missing file or I/O error returns false;
         * other exceptions go up to copyItem.
         */
        public boolean copyFile(File file, File target) {
            String path = target.getPath();
            // This cuts the target path at its last separator to get the destination
            // folder.
            File targetDir = new File(path.substring(0, path.lastIndexOf('/')));
            // 102,400 bytes (100 KiB) are read per step, and each step publishes one progress
            // update.
            byte[] buffer = new byte[102400];
            BufferedInputStream input;
            BufferedOutputStream output;
            try {
                FileInputStream source = new FileInputStream(file);
                // A missing folder is created; if that fails, the copy returns false before any
                // file is made.
                if (!targetDir.exists() && !targetDir.mkdirs()) {
                    return false;
                }
                String fileName;
                // TextUtils.isEmpty(null) is true, so the else branch runs and the copy keeps the
                // source's name.
                if (!TextUtils.isEmpty(null)) {
                    fileName = null + "." + FileHelper.getExtension(file.getName());
                } else {
                    fileName = file.getName();
                }
                File destination = new File(targetDir, fileName);
                // "/sdcard/DCIM/a.b.jpg" gives base "a.b". A path without '.' throws
                // StringIndexOutOfBoundsException, which neither catch below handles, so
                // copyItem's catch logs it.
                String withoutExtension = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf('.'));
                String baseName = withoutExtension.substring(withoutExtension.lastIndexOf('/') + 1);
                int attempt = 0;
                // look for a free "name (n).ext", at most 32 tries
                while (destination.exists()) {
                    int next = attempt + 1;
                    if (attempt >= 32) {
                        break;
                    }
                    file.getName();
                    // A taken "a.jpg" leads to "a (1).jpg", "a (2).jpg" and so on; with no
                    // extension the tries are "a (1)" and so on, and an empty base keeps the file
                    // name.
                    String candidate = TextUtils.isEmpty(FileHelper.getExtension(file.getName()))
                            ? !TextUtils.isEmpty(baseName) ? baseName + " (" + next + ")" : file.getName()
                            : !TextUtils.isEmpty(baseName) ? baseName + " (" + next + ")." + FileHelper.getExtension(file.getName())
                            : file.getName();
                    destination = new File(targetDir, candidate);
                    attempt = next;
                }
                // createNewFile returns false if the name got taken after the search, and the copy
                // then stops with false.
                if (!destination.createNewFile()) {
                    return false;
                }
                // the copy is registered under the name it really got
                this.copied = destination;
                long copied = 0L;
                long totalSize;
                // The total is the sum of all item sizes, for example 300 and 700 give 1000 bytes;
                // it is shown as the total size in the dialog.
                if (this.items.size() != 1) {
                    totalSize = 0L;
                    for (int index = 0; index < this.items.size(); index++) {
                        totalSize += Long.parseLong(this.items.get(index).getSize());
                    }
                } else {
                    totalSize = Long.parseLong(this.items.get(0).getSize()) + 0L;
                }
                if (this.items.size() == 1 && (this.totalCount > 1 && this.processed >= 1)) {
                    this.processed++;
                }
                long length = file.length();
                output = new BufferedOutputStream(new FileOutputStream(destination));
                input = new BufferedInputStream(new FileInputStream(file));
                int read;
                // Example for a 250,000-byte file: the reads end at 102,400, 204,800 and 250,000
                // bytes, giving 40, 81 and 100 percent. An empty file reads -1 at once, so no
                // percent is computed.
                while ((read = input.read(buffer, 0, 102400)) != -1) {
                    output.write(buffer, 0, read);
                    copied += read;
                    publishProgress(new String[]{String.valueOf(100L * copied / length), String.valueOf(length),
                            String.valueOf(this.totalCount), file.getName(), String.valueOf(totalSize), file.getPath(),
                            targetDir.getPath()});
                }
                // The buffer is flushed before the streams close, so the last chunk reaches the
                // file.
                output.flush();
                input.close();
                output.close();
                source.close();
                return true;
            }
            catch (FileNotFoundException exception) {
                Log.e("Constraints", "copyDocument: file not found, " + file);
                exception.printStackTrace();
            }
            catch (IOException exception) {
                Log.e("Constraints", "copyDocument: " + exception.toString());
            }
            return false;
        }

    }

    /**
     * Supplies one page per entry of the shared cached list; each page is the inflated item layout
     * with its image loaded by Glide and a tag equal to its position.
     */
    public class ImagePagerAdapter
    extends androidx.viewpager.widget.PagerAdapter {
        public Context context;
        public LayoutInflater inflater;

        @SuppressLint(value={"WrongConstant"})
        public ImagePagerAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        }

        @Override
        public int getCount() {
            // Reads the static list directly, which is the same object as galleryItems.
            return superPlaceItemActivity.cachedItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The root of the item layout must be a LinearLayout; any other object here makes the
            // cast throw.
            return view == (LinearLayout) object;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            View view = this.inflater.inflate(R.layout.item, viewGroup, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.ivImage);
            // Glide loads the file from its path in the background and fills the view when ready.
            com.bumptech.glide.Glide.with(this.context).load(superPlaceItemActivity.cachedItems.get(position).getPath()).into(imageView);
            // the menu's rotate and flip find the current page by this tag
            view.setTag(position);
            // A PagerAdapter must add the page to the container itself before returning it.
            viewGroup.addView(view);
            imageView.setOnClickListener(ViewPagerActivity.this);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            // Removes the view this adapter added; the cast again requires a LinearLayout root.
            viewGroup.removeView((LinearLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // every page is made again after a change, so a deleted or hidden photo leaves the screen
            return POSITION_NONE;
        }
    }

    /**
     * Hides the shown photo by renaming it to a random name in the same folder, then records it as
     * hidden, drops it from favorites, the media store, the database and GalleryData.items, and
     * takes it out of the pager. It returns null in every case, so onPostExecute does the same
     * refresh on success and failure.
     */
    public class PrivateMoveTask
    extends AsyncTask {
        public Dialog progressDialog;
        /**
         * Opened in onPreExecute and closed in onPostExecute on the main thread; doInBackground
         * uses its own helper instance.
         */
        public LoadingHelper loadingHelper;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.loadingHelper = new LoadingHelper(ViewPagerActivity.this);
            this.progressDialog = new Dialog(ViewPagerActivity.this, R.style.CustomDialog);
            this.progressDialog.setContentView(R.layout.superdialog_progress);
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        @SuppressLint(value={"WrongThread"})
        public Object doInBackground(Object[] params) {
            // Reads the pager's current item off the main thread, which is why the thread warning
            // is suppressed.
            try {
                LoadingHelper helper = new LoadingHelper(ViewPagerActivity.this);
                String path = ViewPagerActivity.this.galleryItems.get(ViewPagerActivity.this.viewPager.getCurrentItem()).getPath();
                StringBuilder builder = new StringBuilder().append(new File(path).getParent()).append(File.separator);
                Random random = new SecureRandom();
                // SecureRandom is used from KitKat onward; older releases switch to plain Random.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    random = new Random();
                }
                // hide the file under a random 30-character name in the same folder
                char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
                char[] chars = new char[30];
                int index = 0;
                for (int i = 0; i < chars.length; i++) {
                    // 30 draws from 36 symbols give names such as "/sdcard/DCIM/" plus 30
                    // characters, with no extension.
                    chars[i] = alphabet[random.nextInt(alphabet.length)];
                }
                String hiddenPath = builder.append(new String(chars)).toString();
                // Success needs both a true move result and the new file to exist; otherwise
                // nothing else changes.
                if (FileUtils.moveFile(path, hiddenPath) && new File(hiddenPath).exists()) {
                    // These three calls run before the posted removal, so each still reads the
                    // hidden photo at the current index.
                    FileUtils.deleteMedia(ViewPagerActivity.this, ViewPagerActivity.this.galleryItems.get(ViewPagerActivity.this.viewPager.getCurrentItem()));
                    helper.addHidden(ViewPagerActivity.this.galleryItems.get(ViewPagerActivity.this.viewPager.getCurrentItem()), hiddenPath);
                    helper.removeFavorite(ViewPagerActivity.this.galleryItems.get(ViewPagerActivity.this.viewPager.getCurrentItem()).id);
                    // The item leaves the list the pager reads on the main thread, together with the
                    // adapter's refresh, so the pager never sees the page count change unnotified.
                    ViewPagerActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ViewPagerActivity.this.galleryItems.remove(ViewPagerActivity.this.viewPager.getCurrentItem());
                            ViewPagerActivity.this.adapter.notifyDataSetChanged();
                        }
                    });
                    // The row is found by the original path and deleted by its id and type.
                    Cursor cursor = ViewPagerActivity.this.database.queryByPath(path);
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        ViewPagerActivity.this.database.deleteById(cursor.getString(cursor.getColumnIndex("id")),
                                cursor.getString(cursor.getColumnIndex("type")));
                    }
                    cursor.close();
                    // Same scan as the deletes, removing the photo and an ad header that would be
                    // left empty; index is the counter declared before the name loop.
                    while (index < GalleryData.items.size()) {
                        if (GalleryData.items.get(index) instanceof ImageItem && GalleryData.items.get(index).getPath().equals(path)) {
                            int previous = index - 1;
                            if (previous >= 0 && index + 1 < GalleryData.items.size() && GalleryData.items.get(previous) instanceof AdItem && GalleryData.items.get(index + 1) instanceof AdItem) {
                                ArrayList list = new ArrayList<>();
                                list.add(GalleryData.items.get(previous));
                                list.add(GalleryData.items.get(index));
                                GalleryData.items.removeAll(list);
                                continue;
                            }
                            GalleryData.items.remove(index);
                            continue;
                        }
                        index++;
                    }
                    Log.d("Moved", "Successfully");
                    return null;
                }
                return null;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Closes the helper opened in onPreExecute.
            this.loadingHelper.close();
            ViewPagerActivity.this.adapter.notifyDataSetChanged();
            // The removal posted from doInBackground reaches the main thread before this runs, so
            // the size is already reduced. At position 2 with five photos left, the title reads
            // "3/5".
            ViewPagerActivity.this.getSupportActionBar().setTitle(ViewPagerActivity.this.currentPosition + 1 + "/" + ViewPagerActivity.this.galleryItems.size());
            // The next photo has slid into the stored position after the removal, so the pager
            // stays there; the title shows position + 1 out of the new list size.
            ViewPagerActivity.this.viewPager.setCurrentItem(ViewPagerActivity.this.currentPosition);
            this.progressDialog.dismiss();
            // with the last photo hidden the pager closes
            if (ViewPagerActivity.this.galleryItems.isEmpty()) {
                ViewPagerActivity.this.finish();
            }
        }
    }

}
