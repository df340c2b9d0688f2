/*
 * Loads the image at a reduced size and hands it to CropView. Either button then finishes this
 * screen. The cropped result reaches the editor through the static field, not through the intent.
 */
package com.alvolor.spintowin.letest.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alvolor.spintowin.letest.superactivity.superEditorActivity;
import com.spinbitapps.spintowin.spintoearn.R;

import app.gallery.IntentKeys;
import app.gallery.ToolbarHelper;

/**
 * Crops the image whose path comes in IntentKeys.imgPathKey. Done hands the cropped bitmap to the
 * editor through croppedBitmap and opens the editor; Cancel goes back.
 */
public class CropActivity extends AppCompatActivity implements View.OnClickListener {

    /** Read by superEditorActivity when it opens. */
    public static Bitmap croppedBitmap;

    /** Longest side the image is loaded with, to keep large photos within memory. */
    private static final int MAX_SIDE = 2048;

    public CropView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_crop);
        ToolbarHelper.setUp(this, "Crop");

        cropView = findViewById(R.id.cropView);
        findViewById(R.id.tvCropDone).setOnClickListener(this);
        findViewById(R.id.tvCropCancel).setOnClickListener(this);

        // If the file cannot be decoded, the bitmap is null and the screen closes with a toast.
        Bitmap bitmap = decodeFile(getIntent().getStringExtra(IntentKeys.imgPathKey));
        if (bitmap == null) {
            Toast.makeText(this, "Image can not be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropView.setBitmap(bitmap);
    }

    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // decodeFile leaves outWidth and outHeight set and starts from a sample size of 1. If the
        // bounds could not be read, they are -1 and the loop is skipped.
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits. For 5000x3000: 5000/1 and
        // 5000/2=2500 are both above 2048, 5000/4=1250 is not, so the image loads at about
        // 1250x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvCropDone) {
            croppedBitmap = cropView.getCroppedBitmap();
            startActivity(new Intent(this, superEditorActivity.class));
        }
        // Runs for both buttons. After Done, the editor has already been started, so going back
        // from the editor skips this screen.
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
