/*
 * Shows the app's hidden media items in a swipeable full-screen pager and acts on the item on
 * screen: restore it to its original place, edit, delete, rename, print, share, set as, show
 * details or start a slideshow. onCreate wires the toolbar and buttons, opens the MediaDatabase
 * and starts LoadImagesTask. That task fills the static list IntentKeys.hiddenItems and only then
 * creates and attaches ImagePagerAdapter. The static list is the shared state: the adapter reads
 * its pages from it, while the delete and restore paths remove the entry at the pager's index and
 * call notifyDataSetChanged. The activity finishes as soon as that list becomes empty.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.alvolor.spintowin.letest.ApplicationClass;
import com.alvolor.spintowin.letest.superwidget.superHackyViewPager;
import com.spinbitapps.spintowin.spintoearn.R;

import app.gallery.DepthPageTransformer;
import app.gallery.FileUtils;
import app.gallery.IntentKeys;
import app.gallery.LoadingHelper;
import app.gallery.MediaDatabase;
import app.model.HiddenItem;
import photo.gallery.app.core.viewer.BackgroundColorUpdater;
import photo.gallery.app.core.viewer.HideUiRunnable;
import photo.gallery.app.core.viewer.PageChangeListener;
import photo.gallery.app.core.viewer.ShowUiRunnable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is also the click listener for the bottom operation bar, so menu actions and bar
 * buttons meet in the same dispatch methods.
 */
public class superShowPrivateImageActivity extends AppCompatActivity implements View.OnClickListener
{

    public superHackyViewPager viewPager;
    /**
     * Index read from the "pos" extra; the pager jumps there once the items are loaded.
     */
    public int initialPosition;
    public LoadingHelper db;
    /**
     * Kept as a Context handle for the anonymous listeners and inner tasks, where a plain this
     * would refer to the listener.
     */
    public Activity activity = this;
    public TextView titleView;
    public Toolbar toolbar;
    /**
     * Starts at the intent position; the delete and restore paths refresh it from the pager. The
     * details, rename, set as and share actions index the list with it.
     */
    public int currentPosition = 0;

    public LinearLayout operationLayout;

    public RelativeLayout mainLayout;
    /**
     * Starts true; each tap on a photo flips it and runs either the hide or the show runnable.
     */
    public boolean isFullScreen = true;

    /**
     * Null until LoadImagesTask.onPostExecute runs, so every path that calls notifyDataSetChanged
     * depends on loading having finished.
     */
    public ImagePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_show_private_image);
        // Keeps the display awake while this viewer is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mainLayout = findViewById(R.id.main_bg);

        // The activity's own LoadingHelper is used by both delete paths and closed in
        // onBackPressed; each task opens a separate helper.
        db = new LoadingHelper(activity);

        Bundle bundle = getIntent().getExtras();
        int currentDir = bundle.getInt(IntentKeys.KEY_DIRECTORY);

        // Defaults to 0 when the extra is absent.
        initialPosition = getIntent().getIntExtra("pos", 0);
        currentPosition = initialPosition;

        // Opened here and closed in onDestroy; RemovePrivateTask queries and deletes through it
        // from its worker thread.
        mediaDb = new MediaDatabase(this);
        mediaDb.open();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleView = toolbar.findViewById(R.id.tvTooltitle);

        // A placeholder title; after loading it is replaced by the position counter.
        titleView.setText("Private Image");

        viewPager = findViewById(R.id.viewpager);
        operationLayout = findViewById(R.id.llOperation);
        // The operation bar starts hidden.
        operationLayout.setVisibility(View.GONE);
        findViewById(R.id.llPublic).setOnClickListener(this);
        findViewById(R.id.llEdit).setOnClickListener(this);
        findViewById(R.id.llDelete).setOnClickListener(this);

        // Loading is asynchronous, so the pager has no adapter and no pages until the task's
        // onPostExecute runs.
        new LoadImagesTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_edt_private, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public File currentFile;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy hh:mm:ss a", Locale.ENGLISH);

    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every case breaks out to the call to super.onOptionsItemSelected at the end, whatever it
        // handled.
        switch (item.getItemId())
        {

            case android.R.id.home:
                onBackPressed();
                break;



            // Same restore path as the llPublic button, including the bounce animation on that
            // button.
            case R.id.lock:
                findViewById(R.id.llPublic).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                // The item is chosen by the pager's current index at the moment of the tap.
                new RemovePrivateTask().execute(IntentKeys.hiddenItems.get(viewPager.getCurrentItem()));
                break;


            case R.id.delete:
                final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
                dialog.setContentView(R.layout.superdialog_delete);

                TextView txtConfirm = dialog.findViewById(R.id.txtDialogConfirm);
                TextView txtCancel = dialog.findViewById(R.id.tvCopyCancel);

                txtCancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();

                    }
                });
                txtConfirm.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            // Re-read from the pager so that the removal targets the page on
                            // screen.
                            currentPosition = viewPager.getCurrentItem();

                            // The database row and the list entry are removed only when the file
                            // deletion reports success; otherwise the dialog simply closes.
                            if (FileUtils.deleteMedia(IntentKeys.hiddenItems.get(currentPosition)))
                            {

                                // The id is read before the entry is removed; swapping these two
                                // steps would remove the record of the following item.
                                db.removeHidden(IntentKeys.hiddenItems.get(currentPosition).id);
                                IntentKeys.hiddenItems.remove(currentPosition);
                                // Makes the pager re-query getItemPosition and rebuild its pages
                                // without the removed entry.
                                pagerAdapter.notifyDataSetChanged();
                                Toast.makeText(activity, "Delete successful", Toast.LENGTH_SHORT).show();

                                // With nothing left to show, the viewer closes.
                                if (IntentKeys.hiddenItems.size() <= 0)
                                {
                                    finish();
                                }
                            }

                        } catch (Exception e)
                        {
                            // Any failure is only logged, and the dialog is still dismissed below.
                            e.printStackTrace();
                        }
                        dialog.dismiss();

                    }
                });
                dialog.show();
                break;

            case R.id.menu_detail:
                final Dialog dialogInfo = new Dialog(activity, R.style.CustomDialog);
                dialogInfo.setContentView(R.layout.superdialog_image_detail);

                try
                {
                    // currentPosition follows the pager (PageChangeListener), so this dialog
                    // describes the item on screen.
                    currentFile = new File(IntentKeys.hiddenItems.get(currentPosition).path);

                    // Only read the image bounds, without decoding the pixels
                    BitmapFactory.Options outDimens = new BitmapFactory.Options();
                    outDimens.inJustDecodeBounds = true;
                    // With inJustDecodeBounds set, decodeFile returns no bitmap and fills only
                    // outWidth and outHeight, which the dialog shows below.
                    BitmapFactory.decodeFile(IntentKeys.hiddenItems.get(currentPosition).path, outDimens);

                    ((TextView) dialogInfo.findViewById(R.id.tvTitleFinal)).setText(new File(IntentKeys.hiddenItems.get(currentPosition).originalPath).getName());
                    ((TextView) dialogInfo.findViewById(R.id.tvTimeAns)).setText(dateFormat.format(new Date(IntentKeys.hiddenItems.get(currentPosition).date)));
                    ((TextView) dialogInfo.findViewById(R.id.tvSizeAns)).setText(FileUtils.formatSize(currentFile.length()));
                    ((TextView) dialogInfo.findViewById(R.id.tvWidthAns)).setText(outDimens.outWidth + "");
                    ((TextView) dialogInfo.findViewById(R.id.tvHeightAns)).setText(outDimens.outHeight + "");

                    ((TextView) dialogInfo.findViewById(R.id.tvPathAns)).setText(currentFile.getAbsolutePath());

                    // Items with mediaType 3, the ones that get the play button in the pager, show
                    // no width and height rows.
                    if (IntentKeys.hiddenItems.get(currentPosition).mediaType == 3)
                    {
                        dialogInfo.findViewById(R.id.rlWidth).setVisibility(View.GONE);
                        dialogInfo.findViewById(R.id.rlHeight).setVisibility(View.GONE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                dialogInfo.findViewById(R.id.tvInfoClose).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialogInfo.dismiss();
                    }
                });
                dialogInfo.show();
                break;

            case R.id.menu_print:

                androidx.print.PrintHelper photoPrinter = new androidx.print.PrintHelper(activity);
                // Scale mode 1 (fit): the whole image is printed on the page.
                photoPrinter.setScaleMode(androidx.print.PrintHelper.SCALE_MODE_FIT);

                // The job name is the original file name without its last extension:
                // "photo.backup.jpg" becomes "photo.backup". The bitmap is decoded at full size
                // from the hidden path.
                photoPrinter.printBitmap(new File(IntentKeys.hiddenItems.get(viewPager.getCurrentItem()).originalPath).getName().replaceFirst("[.][^.]+$", ""),
                        BitmapFactory.decodeFile(IntentKeys.hiddenItems.get(viewPager.getCurrentItem()).path));

                break;

            case R.id.menu_rename:
                final Dialog dialogRename = new Dialog(activity, R.style.CustomDialog);
                dialogRename.setContentView(R.layout.superdialog_rename);

                TextView tv_btn_Cancel = dialogRename.findViewById(R.id.tvCopyCancel);
                TextView tv_btn_Ok = dialogRename.findViewById(R.id.txtDialogConfirm);
                final EditText et_rename = dialogRename.findViewById(R.id.txtRename);


                try
                {
                    currentFile = new File(IntentKeys.hiddenItems.get(currentPosition).originalPath);

                    // Base name up to the last dot. A name without a dot gives lastIndexOf -1, so
                    // substring throws, the catch logs it and the field starts empty.
                    String baseName = currentFile.getName().substring(0, currentFile.getName().lastIndexOf("."));
                    et_rename.setText(baseName);
                    et_rename.setSelection(baseName.length());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                tv_btn_Cancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialogRename.dismiss();
                    }
                });

                tv_btn_Ok.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            // The typed base name gets the old extension appended: "holiday" with
                            // a current name of "img.jpg" becomes "holiday.jpg".
                            String rename = et_rename.getText().toString();
                            if (!rename.isEmpty())
                            {
                                // Keep the original file extension
                                if (currentFile.getName().lastIndexOf(".") >= 0)
                                    rename = rename + currentFile.getName().substring(currentFile.getName().lastIndexOf("."), currentFile.getName().length());

                                // renameMedia returns the new path, or null on failure, in which
                                // case the dialog stays open with a hint.
                                String newImagePath = FileUtils.renameMedia(activity, IntentKeys.hiddenItems.get(currentPosition), rename);

                                if (newImagePath != null)
                                {
                                    // Only originalPath changes, so the hidden copy's path and the
                                    // pager page stay as they were.
                                    IntentKeys.hiddenItems.get(currentPosition).originalPath = newImagePath;
                                    dialogRename.dismiss();

                                } else
                                {
                                    Toast.makeText(activity, "Try different name", Toast.LENGTH_SHORT).show();
                                }


                            } else
                            {
                                et_rename.requestFocus();
                                // An empty name keeps the dialog open and marks the field with an
                                // error.
                                et_rename.setError("Image name can not be empty!");
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }


                    }
                });

                dialogRename.show();
                break;

            case R.id.menu_setas:
                try
                {
                    // The hidden copy is offered through the FileProvider authority made of the
                    // package name plus ".provider".
                    currentFile = new File(IntentKeys.hiddenItems.get(currentPosition).path);
                    Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAs.addCategory(Intent.CATEGORY_DEFAULT);
                    setAs.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", currentFile), "image/*");
                    setAs.putExtra("mimeType", "image/*");
                    // The chooser lists apps that accept ACTION_ATTACH_DATA for an image type;
                    // failures are only logged.
                    activity.startActivity(Intent.createChooser(setAs, "Set as"));
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case R.id.menu_share:

                currentFile = new File(IntentKeys.hiddenItems.get(currentPosition).path);

                // The file is shared as a content Uri of the app's provider.
                Uri shareUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", currentFile);
                try
                {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    // Lets the receiving app read the content Uri without holding file permissions
                    // of its own.
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.setType("image/*");
                    startActivity(Intent.createChooser(sendIntent, "Share"));
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;


            case R.id.menu_slide:
                // The slideshow receives only the pager index under IntentKeys.positionKey.
                Intent intent = new Intent(activity, superSlideShowPrivateActivity.class);
                intent.putExtra(IntentKeys.positionKey, viewPager.getCurrentItem());
                startActivity(intent);
                break;


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // Closes the activity's LoadingHelper after the default back handling and before
        // finishing.
        super.onBackPressed();
        db.close();
        finish();
    }

    /**
     * Loads the hidden item list off the UI thread, then builds the adapter, positions the pager,
     * sets the counter and registers the page listener.
     */
    public class LoadImagesTask extends AsyncTask<Void, String, Void>
    {

        public superShowPrivateImageActivity getActivity()
        {
            return superShowPrivateImageActivity.this;
        }

        public LoadingHelper db;

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the UI thread, so the shared list is emptied before the background load
            // starts.
            IntentKeys.hiddenItems.clear();
            db = new LoadingHelper(activity);
        }

        @Override
        public Void doInBackground(Void... params)
        {

            // The whole list reference is replaced by the helper's result rather than refilled.
            IntentKeys.hiddenItems = db.getHiddenItems();

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // The task's own helper is closed once the list is in memory.
            db.close();

            pagerAdapter = new ImagePagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            // ViewPager clamps a position that is out of range for the loaded count.
            viewPager.setCurrentItem(currentPosition);
            viewPager.setPageTransformer(true, new DepthPageTransformer(DepthPageTransformer.Mode.DEPTH));

            // The counter is 1-based: index 2 of a five-item list reads "3 OF 5".
            titleView.setText((currentPosition + 1) + " OF " + IntentKeys.hiddenItems.size());



            viewPager.addOnPageChangeListener(new PageChangeListener(this));
        }
    }

    /**
     * One page per entry of the static list, read live, so removals followed by
     * notifyDataSetChanged take effect immediately.
     */
    public class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter
    {

        @Override
        public int getCount()
        {
            // Read on each call, so the pager sees the new size right after an entry is removed.
            return IntentKeys.hiddenItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position)
        {

            // Inflated without a parent and attached to the container at the end of this method.
            View imageLayout = LayoutInflater.from(activity).inflate(R.layout.superlayout_show_image_item, null);
            PhotoView photoView = imageLayout.findViewById(R.id.photoView);
            ImageView imgVideo = imageLayout
                    .findViewById(R.id.imgVideo);

            // Items with mediaType 3 get a visible play button that opens VideoPlayerActivity; all
            // other items hide it.
            if (IntentKeys.hiddenItems.get(position).mediaType == 3)
            {
                imgVideo.setVisibility(View.VISIBLE);

                imgVideo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent(activity, VideoPlayerActivity.class);

                        // The path is looked up at click time using the position this page was
                        // built for.
                        intent.putExtra("video_path", IntentKeys.hiddenItems.get(position).path);
                        // Launching is handed to ApplicationClass.showAdsByClickCount together
                        // with the prepared intent.
                        ApplicationClass.showAdsByClickCount(activity, intent);

                    }
                });

            } else
            {
                imgVideo.setVisibility(View.GONE);
            }

            // Glide loads the hidden copy with the size capped at 800 by 800, which bounds the
            // memory used per page.
            com.bumptech.glide.Glide.with(view.getContext()).load(IntentKeys.hiddenItems.get(position).path).override(800, 800).into(photoView);


            // Tapping the photo toggles the surrounding UI
            photoView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The flag is flipped right after posting the runnable, so the posted runnable
                    // still sees the old value of the flag.
                    if (isFullScreen)
                    {
                        runOnUiThread(new HideUiRunnable(ImagePagerAdapter.this));
                        isFullScreen = false;
                    } else
                    {
                        runOnUiThread(new ShowUiRunnable(ImagePagerAdapter.this));
                        isFullScreen = true;
                    }
                }
            });



            view.addView(imageLayout);
            return imageLayout;
        }

        /**
         * Fades the background over 240 ms, from black to white while isFullScreen is true and
         * from white to black otherwise; each animated colour goes to BackgroundColorUpdater.
         */
        public static void animateBackground(ImagePagerAdapter adapter)
        {
            int colorFrom;
            int colorTo;

            if (adapter.outerActivity().isFullScreen)
            {
                colorFrom = androidx.core.content.ContextCompat.getColor(adapter.outerActivity(), R.color.md_black_1000);
                colorTo = androidx.core.content.ContextCompat.getColor(adapter.outerActivity(), R.color.white);
            }
            else
            {
                colorFrom = androidx.core.content.ContextCompat.getColor(adapter.outerActivity(), R.color.white);
                colorTo = androidx.core.content.ContextCompat.getColor(adapter.outerActivity(), R.color.md_black_1000);
            }

            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(240);
            colorAnimation.addUpdateListener(new BackgroundColorUpdater(adapter));
            colorAnimation.start();
        }

        /**
         * Exposes the enclosing activity to static helpers and the runnables that only hold the
         * adapter.
         */
        public superShowPrivateImageActivity outerActivity()
        {
            return superShowPrivateImageActivity.this;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Removes exactly the view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // The page key is the inflated view itself, matching what instantiateItem returns.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // The instantiated page object is the inflated layout, not a HiddenItem, so this
            // lookup falls through to -2 and every page is rebuilt on each notify.
            if (IntentKeys.hiddenItems.contains(object))
            {
                return IntentKeys.hiddenItems.indexOf(object);
            }
            else
            {
                return POSITION_NONE;
            }
        }
    }


    /**
     * These lifecycle overrides only call through to the superclass.
     */
    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Closes the MediaDatabase opened in onCreate.
        mediaDb.close();

    }



    /**
     * Handles the three buttons of the bottom operation bar.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.llPublic:
                findViewById(R.id.llPublic).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                // Restores the item on screen through RemovePrivateTask, as the lock menu item
                // does.
                new RemovePrivateTask().execute(IntentKeys.hiddenItems.get(viewPager.getCurrentItem()));
                break;

            case R.id.llEdit:
                findViewById(R.id.llEdit).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));

                // Items with mediaType 3 are refused with a toast; other items open the editor on
                // their hidden path.
                if (IntentKeys.hiddenItems.get(viewPager.getCurrentItem()).mediaType == 3)
                {
                    Toast.makeText(activity, "video can not edit", Toast.LENGTH_SHORT).show();
                } else
                {
                    Intent intent = new Intent(activity, superEditorActivity.class);
                    intent.putExtra(IntentKeys.imgPathKey, IntentKeys.hiddenItems.get(viewPager.getCurrentItem()).path);
                    startActivity(intent);
                }
                break;

            case R.id.llDelete:
                findViewById(R.id.llDelete).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
                dialog.setContentView(R.layout.superdialog_delete);

                TextView txtConfirm = dialog.findViewById(R.id.txtDialogConfirm);
                TextView txtCancel = dialog.findViewById(R.id.tvCopyCancel);

                txtCancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();

                    }
                });
                txtConfirm.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            // Same delete flow as the menu action: the file first, then the
                            // database row and the list entry, then the pager.
                            currentPosition = viewPager.getCurrentItem();

                            if (FileUtils.deleteMedia(IntentKeys.hiddenItems.get(currentPosition)))
                            {

                                db.removeHidden(IntentKeys.hiddenItems.get(currentPosition).id);
                                IntentKeys.hiddenItems.remove(currentPosition);
                                pagerAdapter.notifyDataSetChanged();
                                Toast.makeText(activity, "Delete successful", Toast.LENGTH_SHORT).show();

                                if (IntentKeys.hiddenItems.size() <= 0)
                                {
                                    finish();
                                }
                            }

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        dialog.dismiss();

                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Opened in onCreate, closed in onDestroy; used by RemovePrivateTask to drop media records of
     * restored files.
     */
    public MediaDatabase mediaDb;

    /**
     * Restores one hidden item: moves the file back to its original path on a worker thread, then
     * updates the list and pager on the UI thread.
     */
    public class RemovePrivateTask extends AsyncTask<HiddenItem, Void, String>
    {

        /**
         * A helper owned by this task, opened in onPreExecute and closed in onPostExecute.
         */
        public LoadingHelper db;
        public Dialog progressDialog;

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            db = new LoadingHelper(activity);
            progressDialog = new Dialog(activity, R.style.CustomDialog);
            progressDialog.setContentView(R.layout.superdialog_progress);
            // A non-cancelable dialog blocks input until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(HiddenItem... mediaItems)
        {
            // Null means failure; only the exact value "success" makes onPostExecute change the
            // list.
            String result = null;
            try
            {
                File src = new File(mediaItems[0].path);
                File dst = new File(mediaItems[0].originalPath);

                // Move the file back to its original location and drop its private records
                if (FileUtils.moveFile(src.getAbsolutePath(), dst.getAbsolutePath()) && dst.exists())
                {
                    // The hidden record is removed only after the move reported success and the
                    // destination exists.
                    db.removeHidden(mediaItems[0].id);

                    // If the MediaDatabase has rows for the original path, the first one is
                    // deleted by its id and type columns.
                    Cursor cursor = mediaDb.queryByPath(mediaItems[0].originalPath);
                    if (cursor.getCount() > 0)
                    {
                        cursor.moveToFirst();
                        mediaDb.deleteById(cursor.getString(cursor
                                .getColumnIndex("id")),
                                cursor.getString(cursor
                                        .getColumnIndex("type")));
                    }
                    cursor.close();

                    // The restored file is passed to FileUtils.scanFile before success is
                    // reported.
                    FileUtils.scanFile(activity, dst);
                    result = "success";
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(String result)
        {
            super.onPostExecute(result);

            try
            {
                db.close();
                // equalsIgnoreCase on a null result is false, so a failed restore only closes the
                // dialogs.
                if ("success".equalsIgnoreCase(result))
                {
                    try
                    {
                        // Uses the pager's index at completion time, not the index captured when
                        // the task started.
                        currentPosition = viewPager.getCurrentItem();

                        // The list entry is dropped once its hidden copy is gone: the background
                        // step has moved it back to the original path.
                        if (!new File(IntentKeys.hiddenItems.get(currentPosition).path).exists())
                        {
                            IntentKeys.hiddenItems.remove(currentPosition);
                            pagerAdapter.notifyDataSetChanged();
                            Toast.makeText(activity, "Remove from private", Toast.LENGTH_SHORT).show();
                        }

                        // The viewer closes once the last item has left the list.
                        if (IntentKeys.hiddenItems.size() <= 0)
                        {
                            finish();
                        }

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // Reached after both success and failure; any exception thrown in this method is
                // swallowed.
                progressDialog.dismiss();

            } catch (Exception ignored)
            {

            }

        }
    }



}
