/*
 * Runs a photo editor screen: it shows one bitmap in a GPUImageView, lets the user pick a preset
 * filter and tune brightness, contrast, blur, saturation and hue in slide-up panels, then writes
 * the result to a JPEG and shows an interstitial ad. Each panel edits a working copy
 * (currentValues, selectedFilter) that saveLayout commits to the saved copy (savedValues,
 * savedFilter, savedProgress) and closeLayout throws away. applyMode closes the open panel and
 * redraws from the saved copy only. Every redraw builds a fresh GPUImageFilterGroup in the same
 * order: preset, brightness, contrast, blur, saturation, hue. Picking which ad network to show
 * uses a rotation counter that lives in ApplicationClass.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import androidx.appcompat.app.AppCompatActivity;

import com.photo.editor.app.adapter.ControlAdapter;
import com.photo.editor.app.adapter.FilterAdapter;
import com.photo.editor.app.helper.AdLoadingTimer;
import com.photo.editor.app.helper.ItemClickListener;
import com.photo.editor.app.model.ControlItem;
import com.photo.editor.app.model.FilterItem;
import app.gallery.FileUtils;
import app.gallery.IntentKeys;
import com.photo.editor.app.util.RecyclerItemTouchListener;
import com.alvolor.spintowin.letest.ApplicationClass;
import com.alvolor.spintowin.letest.crop.CropActivity;
import com.alvolor.spintowin.letest.superwidget.CustomLinearlayoutManager;
import com.spinbitapps.spintowin.spintoearn.R;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import com.photo.editor.app.util.PresetFilters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Acts as the listener for the preset filter list and for all five adjustment seekbars, so one
 * onProgressChanged serves every slider and tells them apart by view id.
 */
public class superEditorActivity extends AppCompatActivity implements FilterAdapter.OnFilterSelectedListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Renders the image on the GPU; a whole filter group is swapped in on each change rather than
     * edited in place.
     */
    public GPUImageView gpuImageView;
    public Activity activity =this;

    public RecyclerView controlRecyclerView, filterRecyclerView;

    public LinearLayout filterLayout, brightnessLayout, contrastLayout, blurLayout, saturationLayout, hueLayout;
    public Animation slideUpAnimation, slideDownAnimation;
    public TextView brightnessValueText, contrastValueText, blurValueText, saturationValueText, hueValueText;
    public SeekBar brightnessSeekbar, contrastSeekbar, blurSeekbar, saturationSeekbar, hueSeekbar;
    public FilterAdapter filterAdapter;

    /**
     * Panel ids; applyMode switches on them and ends by setting currentMode back to MODE_NONE,
     * which onBackPressed treats as no panel being open.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_FILTER = 1;
    private static final int MODE_BRIGHTNESS = 2;
    private static final int MODE_CONTRAST = 3;
    private static final int MODE_BLUR = 4;
    private static final int MODE_SATURATION = 5;
    private static final int MODE_HUE = 6;

    public int currentMode = MODE_NONE;
    /**
     * Working adjustment values in the order brightness, contrast, blur, saturation, hue; each
     * onProgressChanged call writes one slot.
     */
    public float currentValues[] = new float[5];
    /**
     * Committed adjustment values in the same slot order; saveLayout copies currentValues in and
     * closeLayout copies them back out.
     */
    public float savedValues[] = new float[5];

    /**
     * Index into the filter list that the user last tapped; it only becomes savedFilter when
     * saveLayout runs.
     */
    public int selectedFilter = 0;
    public int savedFilter = 0;
    /**
     * One pair shared by all five sliders: lastProgress is the most recent 0 to 100 progress from
     * any seekbar, and savedProgress is whatever lastProgress held at the last saveLayout.
     */
    public int lastProgress, savedProgress;

    /**
     * Scratch pair for the progress mapping: baseValue is the filter value at progress 0 and
     * scaleRange the value at progress 100.
     */
    public float baseValue, scaleRange;


// on create method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.superactivity_editor);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolText=toolbar.findViewById(R.id.tvTooltitle);
        toolText.setText("Editor");



         gpuImageView = findViewById(R.id.gpuImageView);

        controlRecyclerView = findViewById(R.id.rvControl);
        // Both strips scroll sideways; the filter strip below uses the same manager.
        controlRecyclerView.setLayoutManager(new CustomLinearlayoutManager(activity, RecyclerView.HORIZONTAL, false));
        ArrayList<ControlItem> controlItems = new ArrayList<>();
        controlItems.clear();
        controlItems.add(new ControlItem(R.drawable.icon_effect, "Filter"));
        controlItems.add(new ControlItem(R.drawable.icon_brightness, "Brightness"));
        controlItems.add(new ControlItem(R.drawable.icon_contrast, "Contrast"));
        controlItems.add(new ControlItem(R.drawable.icon_blur, "Blur"));
        controlItems.add(new ControlItem(R.drawable.icon_saturation, "Saturation"));
        controlItems.add(new ControlItem(R.drawable.icon_hue, "Hue"));
        controlRecyclerView.setAdapter(new ControlAdapter(activity, controlItems));

        filterLayout = findViewById(R.id.filterLayout);
        brightnessLayout = findViewById(R.id.brightnessLayout);
        contrastLayout = findViewById(R.id.contrastLayout);
        blurLayout = findViewById(R.id.blurLayout);
        saturationLayout = findViewById(R.id.saturationLayout);
        hueLayout = findViewById(R.id.hueLayout);

        // Loaded once and reused; applyMode plays slideDownAnimation on whichever panel it hides.
        slideUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);

        filterRecyclerView =  findViewById(R.id.recyclerViewFilter);
        filterRecyclerView.setLayoutManager(new CustomLinearlayoutManager(activity, RecyclerView.HORIZONTAL, false));

        ArrayList<FilterItem> filterItems = new ArrayList<>();
        // The position of each item is passed as-is to PresetFilters.create, so "Original" is
        // index 0, matching the default of selectedFilter and savedFilter.
        filterItems.add(new FilterItem(R.drawable.filter_thumb_1, "Original"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_2, "Tropic"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_3, "Valencia"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_4, "Nashville"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_5, "B&W"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_6, "Lomo"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_7, "Autumn"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_8, "Fresh"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_9, "Elegance"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_11, "Time"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_13, "Dark"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_14, "Retro"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_15, "Twilight"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_16, "Inkwell"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_17, "Rise"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_18, "Myth"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_19, "Soft"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_20, "Sweet"));
        filterItems.add(new FilterItem(R.drawable.filter_thumb_21, "Forest"));
        // Kept in a field so applyMode can move the highlight back to savedFilter when the filter
        // panel is closed.
        filterAdapter = new FilterAdapter(activity, filterItems);
        filterRecyclerView.setAdapter(filterAdapter);

        brightnessValueText =  findViewById(R.id.txtBrightness);
        contrastValueText =  findViewById(R.id.txtContrast);
        blurValueText =  findViewById(R.id.txtVignette);
        saturationValueText =  findViewById(R.id.txtSaturation);
        hueValueText =  findViewById(R.id.txtSharp);

        brightnessSeekbar =  findViewById(R.id.brightnessSeekbar);
        contrastSeekbar =  findViewById(R.id.contrastSeekbar);
        blurSeekbar =  findViewById(R.id.blurSeekbar);
        saturationSeekbar =  findViewById(R.id.saturationSeekbar);
        hueSeekbar =  findViewById(R.id.hueSeekbar);

        // All five seekbars share this activity as listener; the switch in onProgressChanged maps
        // each id to its slot.
        brightnessSeekbar.setOnSeekBarChangeListener(this);
        contrastSeekbar.setOnSeekBarChangeListener(this);
        blurSeekbar.setOnSeekBarChangeListener(this);
        saturationSeekbar.setOnSeekBarChangeListener(this);
        hueSeekbar.setOnSeekBarChangeListener(this);

        // Taps on the control strip go through ItemClickListener, which gets this activity.
        controlRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(activity, new ItemClickListener(this)));

        // Neutral starting values: no brightness shift, contrast 1, no blur, saturation 1, hue 0.
        // With the mappings in onProgressChanged, brightness 0 and saturation 1 both match
        // progress 50.
        currentValues[0] = savedValues[0] = 0f;
        currentValues[1] = savedValues[1] = 1f;
        currentValues[2] = savedValues[2] = 0f;
        currentValues[3] = savedValues[3] = 1f;
        currentValues[4] = savedValues[4] = 0f;



        // The image comes from a static field filled by CropActivity, or from the path a screen
        // that skips the crop passes. The view is sized to the bitmap's pixel size and centred.
        Bitmap bitmap= getIntent().hasExtra(IntentKeys.imgPathKey) ? CropActivity.decodeFile(getIntent().getStringExtra(IntentKeys.imgPathKey)) : CropActivity.croppedBitmap;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        gpuImageView.setLayoutParams(params);

        // The filter starts as the view's own default; the first group is built on the first
        // slider change or panel close.
        gpuImageView.setImage(bitmap);


        LinearLayout linearLayout=findViewById(R.id.llAdview);

    }

    /**
     * Shows the tapped preset on its own, so while browsing filters the view drops the saved
     * adjustments until the next group rebuild; the choice is only kept in selectedFilter until
     * saveLayout commits it.
     */
    @Override
    public void onFilterSelected(int position) {
        gpuImageView.setFilter(PresetFilters.create(activity, position));
        selectedFilter = position;
    }

    /**
     * Maps the 0 to 100 progress linearly onto the filter's range, stores it in the working slot,
     * shows the raw progress as the label, and redraws at once so the image follows the drag. It
     * also fires when setProgress is called from applyMode.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.brightnessSeekbar:
                baseValue = (float) -0.5;
                scaleRange = (float)  0.5;
                // For example progress 75 gives (0.5 - (-0.5)) * 75 / 100 + (-0.5) = 0.25, and
                // progress 50 gives 0.
                currentValues[0] = ((scaleRange - baseValue) * progressValue / 100.0f + baseValue);
                brightnessValueText.setText(String.valueOf(progressValue));
                break;
            case R.id.contrastSeekbar:
                baseValue = (float) 0.4;
                scaleRange = (float)  2.0f;
                // Range 0.4 to 2.0: progress 50 gives 1.6 * 50 / 100 + 0.4 = 1.2.
                currentValues[1] = ((scaleRange - baseValue) * progressValue / 100.0f + baseValue);
                contrastValueText.setText(String.valueOf(progressValue));
                break;
            case R.id.blurSeekbar:
                baseValue = (float) 0f;
                scaleRange = (float)  1f;
                // Range 0 to 1, so progress 50 gives a blur value of 0.5.
                currentValues[2] = ((scaleRange - baseValue) * progressValue / 100.0f + baseValue);
                blurValueText.setText(String.valueOf(progressValue));

                break;
            case R.id.saturationSeekbar:
                baseValue = (float) 0f;
                scaleRange = (float)  2.0f;
                // Range 0 to 2, so progress 50 gives saturation 1.0, the neutral value.
                currentValues[3] = ((scaleRange - baseValue) * progressValue / 100.0f + baseValue);
                saturationValueText.setText(String.valueOf(progressValue));
                break;
            case R.id.hueSeekbar:
                baseValue = (float) 0f;
                scaleRange = (float)  360.0f;
                // Range 0 to 360 degrees: progress 25 gives 90.
                currentValues[4] = ((scaleRange - baseValue) * progressValue / 100.0f + baseValue);
                hueValueText.setText(String.valueOf(progressValue));
                break;
        }

        // The preview uses the committed preset (savedFilter), not the one just tapped in the
        // filter strip, plus all five working values; slots not being edited keep whatever they
        // last held.
        List<GPUImageFilter> filterList = new LinkedList<>();
        filterList.add(PresetFilters.create(activity, savedFilter));
        filterList.add(new GPUImageBrightnessFilter(currentValues[0]));
        filterList.add(new GPUImageContrastFilter(currentValues[1]));
        filterList.add(new GPUImageGaussianBlurFilter(currentValues[2]));
        filterList.add(new GPUImageSaturationFilter( currentValues[3]));
        filterList.add(new GPUImageHueFilter( currentValues[4]));

        gpuImageView.setFilter(new GPUImageFilterGroup(filterList));

        // Recorded for every slider, so saveLayout commits the progress of whichever seekbar moved
        // last.
        lastProgress = progressValue;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void  onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Takes one View visibility constant per panel, in the order filter, brightness, contrast,
     * blur, saturation, hue.
     */
    public void setLayoutVisibility(int filterVisibility, int brightnessVisibility, int contrastVisibility, int blurVisibility, int saturationVisibility, int hueVisibility) {
        filterLayout.setVisibility(filterVisibility);
        brightnessLayout.setVisibility(brightnessVisibility);
        contrastLayout.setVisibility(contrastVisibility);
        blurLayout.setVisibility(blurVisibility);
        saturationLayout.setVisibility(saturationVisibility);
        hueLayout.setVisibility(hueVisibility);
    }

    /**
     * Closes the panel named by modeToBeApplied and redraws the image from the committed state. It
     * is the common end of closeLayout, saveLayout, the back button and the done menu item.
     */
    @SuppressLint("WrongConstant")
    public final void applyMode(int modeToBeApplied) {
        switch (modeToBeApplied) {
            // No panel open: nothing to hide, but the group is still rebuilt from the saved values
            // below.
            case MODE_NONE:
                break;
            case MODE_FILTER:
                // Moves the highlight back to the committed preset, so a tapped but unsaved filter
                // is not shown as selected.
                filterAdapter.setSelectedFilter(savedFilter);
                filterLayout.startAnimation(slideDownAnimation);
                filterLayout.setVisibility(View.GONE);
                break;

            case MODE_BRIGHTNESS:
                baseValue = (float) -0.5;
                scaleRange = (float)  0.5;
                // Recomputes the committed slot from savedProgress with the same mapping as
                // onProgressChanged, so slot and label agree with the restored slider position.
                savedValues[0] = ((scaleRange - baseValue) * savedProgress / 100.0f + baseValue);
                brightnessValueText.setText(String.valueOf(savedProgress));
                brightnessLayout.startAnimation(slideDownAnimation);
                brightnessLayout.setVisibility(View.GONE);
                // setProgress can fire onProgressChanged, which rebuilds the group from
                // currentValues and overwrites lastProgress; the group built after the switch runs
                // later, so the saved values are what stays on screen.
                brightnessSeekbar.setProgress(savedProgress);
                break;

            case MODE_CONTRAST:
                baseValue = (float) 0.4;
                scaleRange = (float)  2.0f;
                savedValues[1] = ((scaleRange - baseValue) * savedProgress / 100.0f + baseValue);
                contrastValueText.setText(String.valueOf(savedProgress));
                contrastLayout.startAnimation(slideDownAnimation);
                contrastLayout.setVisibility(View.GONE);
                contrastSeekbar.setProgress(savedProgress);
                break;

            case MODE_BLUR:
                baseValue = (float) 0f;
                scaleRange = (float)  1.0f;
                savedValues[2] = ((scaleRange - baseValue) * savedProgress / 100.0f + baseValue);
                blurValueText.setText(String.valueOf(savedProgress));
                blurLayout.startAnimation(slideDownAnimation);
                blurLayout.setVisibility(View.GONE);
                blurSeekbar.setProgress(savedProgress);
                break;

            case MODE_SATURATION:
                baseValue = (float) 0f;
                scaleRange = (float)  2.0f;
                savedValues[3] = ((scaleRange - baseValue) * savedProgress / 100.0f + baseValue);
                saturationValueText.setText(String.valueOf(savedProgress));
                saturationLayout.startAnimation(slideDownAnimation);
                saturationLayout.setVisibility(View.GONE);
                saturationSeekbar.setProgress(savedProgress);
                break;

            case MODE_HUE:
                baseValue = (float) 0f;
                scaleRange = (float)  360.0f;
                savedValues[4] = ((scaleRange - baseValue) * savedProgress / 100.0f + baseValue);
                hueValueText.setText(String.valueOf(savedProgress));
                hueLayout.startAnimation(slideDownAnimation);
                hueLayout.setVisibility(View.GONE);
                hueSeekbar.setProgress(savedProgress);
                break;
        }

        // Same filter order as in onProgressChanged, but built from the committed preset and
        // savedValues.
        List<GPUImageFilter> filterList = new LinkedList<>();
        filterList.add(PresetFilters.create(activity, savedFilter));
        filterList.add(new GPUImageBrightnessFilter(savedValues[0]));
        filterList.add(new GPUImageContrastFilter(savedValues[1]));
        filterList.add(new GPUImageGaussianBlurFilter(savedValues[2]));
        filterList.add(new GPUImageSaturationFilter(savedValues[3]));
        filterList.add(new GPUImageHueFilter(savedValues[4]));

        gpuImageView.setFilter(new GPUImageFilterGroup(filterList));

        // Marks that no panel is open, so a later back press leaves the screen instead of closing
        // a panel.
        currentMode = MODE_NONE;
    }

    /**
     * Cancel for an open panel: rolls every working value back to the saved one, then closes the
     * panel through applyMode.
     */
    public void closeLayout(View view) {
        for (int i=0; i<currentValues.length; i++) {
            currentValues[i] = savedValues[i];
        }
        applyMode(currentMode);
    }

    /**
     * Commit for an open panel: stores the last slider progress, the tapped preset and all five
     * working values before applyMode closes the panel and redraws from them.
     */
    public void saveLayout(View view) {
        savedProgress = lastProgress;
        savedFilter = selectedFilter;
        for (int i=0; i<currentValues.length; i++) {
            savedValues[i] = currentValues[i];
        }
        applyMode(currentMode);
    }

    /**
     * Writes the filtered image to a new JPEG off the main thread while a modal progress dialog is
     * up, then hands over to the ad flow, which ends the activity.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {

        public Bitmap bitmap;
        public File savedFile;
        public Dialog progressDialog;

        /**
         * Runs on the main thread before doInBackground.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(activity, R.style.CustomDialog);
            progressDialog.setContentView(R.layout.superdialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Captured here on the main thread, so the background step only compresses and writes
            // the bitmap.
            bitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
        }

        /**
         * Any failure opening or writing the file sets savedFile to null, which onPostExecute
         * reads as the failure signal.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                File outputDirectory = FileUtils.getOutputDirectory();

                // File names follow IMG_<yyyyMMdd_HHmmss>.jpg in local time, so two saves in the
                // same second get the same name.
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String fileName = "IMG_" + timestamp + ".jpg";

                savedFile = new File(outputDirectory, fileName);
                FileOutputStream outputStream = new FileOutputStream(savedFile);
                // Quality 100 is the highest JPEG quality the compress call accepts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();

                // Registers the new file through FileUtils.scanFile, run only after the stream is
                // closed.
                FileUtils.scanFile(activity, savedFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                savedFile = null;
            } catch (IOException e) {
                e.printStackTrace();
                savedFile = null;
            }
            return null;
        }

        /**
         * Releases the captured bitmap reference and the dialog before reporting the result.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            bitmap = null;
            progressDialog.dismiss();
            // A failed save keeps the editor open, so the edits are not lost.
            if (savedFile == null) {
                Toast.makeText(activity, "File not Saved. Try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            // A null intent makes each ad helper take its path with the three-second countdown
            // dialog.
            showAd(activity,null);
        }
    }



    /**
     * The home arrow goes through onBackPressed, so with a panel open it closes the panel instead
     * of leaving.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.menu_done) {
            // Closes any open panel and redraws from the committed state before the save, so the
            // bitmap captured in onPreExecute holds only saved edits.
            applyMode(currentMode);
            SaveImageTask saveImageTask = new SaveImageTask();
            saveImageTask.execute();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
         MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * System.gc() only asks the runtime to collect; it does not force it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }


    /**
     * Handles three request codes, each of which replaces the image and reapplies the committed
     * filters.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,  Intent data) {
        // For this result code (a failed crop) the error extra is read but not acted on.
        if (resultCode == 96) {
            final Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");

        } else if (resultCode == RESULT_OK && requestCode == 69) {
            // handle UCrop results now
            final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            // The result URI is decoded through MediaStore; a null URI or any decoding exception
            // leaves bitmap null and the current image is kept.
            Bitmap bitmap;

            if (resultUri != null) {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),resultUri);
                } catch (Exception e) {
                    bitmap = null;
                }
            } else {
                bitmap = null;
            }

            if (bitmap != null) {
                // Frees the old image in GPUImage before setting the new one, then rebuilds the
                // group because it has to be applied to the new image.
                gpuImageView.getGPUImage().deleteImage();
                gpuImageView.setImage(bitmap);
                List<GPUImageFilter> filterList = new LinkedList<>();
                filterList.add(PresetFilters.create(activity, savedFilter));
                filterList.add(new GPUImageBrightnessFilter(savedValues[0]));
                filterList.add(new GPUImageContrastFilter(savedValues[1]));
                filterList.add(new GPUImageGaussianBlurFilter(savedValues[2]));
                filterList.add(new GPUImageSaturationFilter( savedValues[3]));
                filterList.add(new GPUImageHueFilter( savedValues[4]));
                gpuImageView.setFilter(new GPUImageFilterGroup(filterList));
            }
        }
        // Checked apart from the branch above; since requestCode 69 and 258 cannot both match, at
        // most one of the two replaces the image.
        if (resultCode == RESULT_OK) {
            if (requestCode == 258) {
                // The picked image comes through the static IntentKeys.pickedBitmap, not through
                // the result intent.
                if (IntentKeys.pickedBitmap != null) {
                    gpuImageView.getGPUImage().deleteImage();
                    gpuImageView.setImage(IntentKeys.pickedBitmap);
                    List<GPUImageFilter> filterList = new LinkedList<>();
                    filterList.add(PresetFilters.create(activity, savedFilter));
                    filterList.add(new GPUImageBrightnessFilter(savedValues[0]));
                    filterList.add(new GPUImageContrastFilter(savedValues[1]));
                    filterList.add(new GPUImageGaussianBlurFilter(savedValues[2]));
                    filterList.add(new GPUImageSaturationFilter( savedValues[3]));
                    filterList.add(new GPUImageHueFilter( savedValues[4]));
                    gpuImageView.setFilter(new GPUImageFilterGroup(filterList));
                }
            }
            // The superclass is called only when resultCode is RESULT_OK.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * First back press with a panel open closes that panel and redraws from the committed values;
     * with no panel open it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (currentMode != MODE_NONE) {
            applyMode(currentMode);
        } else {

            super.onBackPressed();
            finish();
        }
    }

    // Rotates between the enabled ad networks; the activity finishes once the ad is done
    public void showAd(Context context, Intent intent) {
        // Every flag read below falls back to "1" when missing, so a network counts as enabled
        // until its key is stored with another value.
        SharedPreferences sharedPreferences = context.getSharedPreferences("admobad", Context.MODE_PRIVATE);
        Log.e("mylog", "showad_foursfully: ");
        // With all three networks on, ApplicationClass.adRotation cycles 0, 1, 2, 0, picking
        // showLoadedAd, then showAdThenFinish, then showUnityAd. The counter is static and shared,
        // so where a call lands depends on earlier calls.
        if (sharedPreferences.getString("admobenable", "1").equalsIgnoreCase("1") && sharedPreferences.getString("unityenable", "1").equalsIgnoreCase("1") && sharedPreferences.getString("facebookenable", "1").equalsIgnoreCase("1")) {
            if (ApplicationClass.adRotation == 0) {
                ApplicationClass.adRotation = 1;
                showLoadedAd(context);

            } else if (ApplicationClass.adRotation == 1) {
                ApplicationClass.adRotation = 2;
                showAdThenFinish(context, intent);
            } else {
                ApplicationClass.adRotation = 0;
                showUnityAd(context, intent);
            }
        } else if (sharedPreferences.getString("admobenable", "1").equalsIgnoreCase("1") && sharedPreferences.getString("unityenable", "1").equalsIgnoreCase("1")) {
            // With two networks on, the counter only toggles between 0 and 1; a value of 2 left by
            // the three-network branch takes the else path and resets it to 0.
            if (ApplicationClass.adRotation == 0) {
                ApplicationClass.adRotation = 1;
                showAdThenFinish(context, intent);
            } else {
                ApplicationClass.adRotation = 0;
                showUnityAd(context, intent);
            }
        } else if (sharedPreferences.getString("unityenable", "1").equalsIgnoreCase("1") && sharedPreferences.getString("facebookenable", "1").equalsIgnoreCase("1")) {
            if (ApplicationClass.adRotation == 0) {
                ApplicationClass.adRotation = 1;
                showLoadedAd(context);
            } else {
                ApplicationClass.adRotation = 0;
                showUnityAd(context, intent);
            }

        } else if (sharedPreferences.getString("admobenable", "1").equalsIgnoreCase("1") && sharedPreferences.getString("facebookenable", "1").equalsIgnoreCase("1")) {
            if (ApplicationClass.adRotation == 0) {
                ApplicationClass.adRotation = 1;
                showLoadedAd(context);
            } else {
                ApplicationClass.adRotation = 0;
                showAdThenFinish(context, intent);
            }
        } else if (sharedPreferences.getString("facebookenable", "1").equalsIgnoreCase("1")) {
            // With one network on, that helper runs every time and the counter is not touched.
            showLoadedAd(context);

        } else if (sharedPreferences.getString("admobenable", "1").equalsIgnoreCase("1")) {
            showAdThenFinish(context, intent);

        } else if (sharedPreferences.getString("unityenable", "1").equalsIgnoreCase("1")) {
            showUnityAd(context, intent);

        } else {
            // No network enabled: the activity ends at once with no ad.
            try {
                finish();
            } catch (Exception ee) {

            }
        }
    }

    /**
     * Shows a Unity ad if one is ready, otherwise starts Unity initialisation with the app id
     * stored under "unityappid" and ends the activity without an ad. The context is cast to
     * Activity, so it must be one.
     */
    public void showUnityAd(Context context, Intent intent) {
        if (UnityAds.isReady()) {
            // Only whether intent is null matters here: null adds the three-second countdown
            // dialog before the ad, non-null shows the ad at once.
            if (intent == null) {
                Dialog dialog = new Dialog(context);
                View view = LayoutInflater.from(context).inflate(R.layout.adloadinground, null);
                dialog.setContentView(view);
                dialog.setCancelable(false);
                dialog.show();
                Window window = dialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                CircularProgressIndicator circularProgressIndicator = view.findViewById(R.id.circular_progress);
                circularProgressIndicator.setProgress(0, 100);
                // Counts three seconds in 100 ms ticks and then shows the ad.
                new android.os.CountDownTimer(3000, 100) {
                    @Override
                    public void onTick(long l) {
                        // Maps the milliseconds left onto 0 to 100, so the ring runs down: 3000 ms
                        // left gives 3000 / 10 / 3 = 100, and 1500 ms gives 50.
                        circularProgressIndicator.setProgress((l / 10) / 3, 100);
                    }

                    @Override
                    public void onFinish() {
                        try {
                            dialog.dismiss();
                        } catch (Exception eee) {

                        }
                        // The listener is set right after show; both the error and finish
                        // callbacks end the activity, and the other callbacks do nothing.
                        UnityAds.show((Activity) context);
                        UnityAds.setListener(new IUnityAdsExtendedListener() {
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                try {
                                    finish();
                                } catch (Exception ee) {

                                }
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                try {
                                    finish();
                                } catch (Exception ee) {

                                }

                            }

                            @Override
                            public void onUnityAdsClick(String s) {

                            }

                            @Override
                            public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState newPlacementState) {


                            }

                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }
                        });
                    }
                }.start();
            } else {
                    // No countdown path: same listener behaviour, so the activity ends when the ad
                    // finishes or fails.
                    UnityAds.show((Activity) context);
                    UnityAds.setListener(new IUnityAdsExtendedListener() {
                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                            try {
                                finish();
                            } catch (Exception ee) {

                            }
                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                            try {
                                finish();
                            } catch (Exception ee) {

                            }

                        }

                        @Override
                        public void onUnityAdsClick(String s) {

                        }

                        @Override
                        public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState newPlacementState) {


                        }

                        @Override
                        public void onUnityAdsReady(String s) {

                        }

                        @Override
                        public void onUnityAdsStart(String s) {

                        }
                    });
            }
        } else {
            // The ad is not shown on this call even after initialisation; the activity ends right
            // away.
            SharedPreferences sharedPreferences = context.getSharedPreferences("admobad", Context.MODE_PRIVATE);
            UnityAds.initialize((Activity) context, sharedPreferences.getString("unityappid", ""), false);
            try {
                finish();
            } catch (Exception ee) {

            }
        }
    }
    /**
     * Shows the interstitial held in ApplicationClass.facebookInterstitial if it has loaded, with
     * a countdown dialog run by AdLoadingTimer; otherwise it makes a new interstitial and ends the
     * activity.
     */
    public void showLoadedAd(Context context) {
        if (ApplicationClass.facebookInterstitial.isAdLoaded()) {
            Dialog dialog = new Dialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.adloadinground, null);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            CircularProgressIndicator circularProgressIndicator = view.findViewById(R.id.circular_progress);
            circularProgressIndicator.setProgress(0, 100);
            // The timer gets this activity, the dialog and the progress ring, using the same
            // three-second, 100 ms timing as the other helpers.
            AdLoadingTimer adLoadingTimer = new AdLoadingTimer(superEditorActivity.this, 3000, 100, circularProgressIndicator, dialog, context);
            adLoadingTimer.start();

        } else {
            // Replaces the unloaded interstitial so a later call can find one loaded.
            ApplicationClass.facebookInterstitial = ApplicationClass.createFacebookInterstitial(context);
            try {
                finish();
            } catch (Exception ee) {

            }
        }
    }

    /**
     * Shows the AdMob interstitial held in ApplicationClass if it has loaded and ends the activity
     * when it is closed; if it has not loaded, it makes a new one and ends the activity at once.
     */
    public void showAdThenFinish(Context context, Intent intent) {
        if (ApplicationClass.admobInterstitial.isLoaded()) {
            if (intent == null) {
                Dialog dialog = new Dialog(context);
                View view = LayoutInflater.from(context).inflate(R.layout.adloadinground, null);
                dialog.setContentView(view);
                dialog.setCancelable(false);
                dialog.show();
                Window window = dialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                CircularProgressIndicator circularProgressIndicator = view.findViewById(R.id.circular_progress);
                circularProgressIndicator.setProgress(0, 100);
                // Same three-second countdown and ring mapping as in showUnityAd before the
                // interstitial is shown.
                new android.os.CountDownTimer(3000, 100) {
                    @Override
                    public void onTick(long l) {
                        circularProgressIndicator.setProgress((l / 10) / 3, 100);
                    }

                    @Override
                    public void onFinish() {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {

                        }
                       ApplicationClass.admobInterstitial.show();

                        // On close, a new interstitial is made and stored in ApplicationClass,
                        // because one shown ad is not reused, and then the activity ends.
                        ApplicationClass.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                ApplicationClass.admobInterstitial = ApplicationClass.createAdmobInterstitial(context);
                                try {
                                    finish();
                                } catch (Exception ee) {

                                }


                            }


                        });

                    }
                }.start();
            } else {
               // Non-null intent: the ad is shown with no countdown, with the same close handling.
               ApplicationClass.admobInterstitial.show();

                ApplicationClass.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        ApplicationClass.admobInterstitial = ApplicationClass.createAdmobInterstitial(context);
                        try {
                            finish();
                        } catch (Exception ee) {

                        }


                    }


                });
            }
        } else {
            // The unloaded interstitial is replaced so a later call can use a fresh one; this call
            // leaves the screen without an ad.
            ApplicationClass.admobInterstitial = ApplicationClass.createAdmobInterstitial(context);
            try {
                finish();
            } catch (Exception eee) {

            }


        }
    }

}
