/*
 * Runs the photo editor in Robolectric, with GPUImage's filtered-bitmap call replaced by a shadow
 * that hands back the loaded bitmap. setUp stages a decoded 40×30 JPEG in CropActivity's static
 * field before the activity is built. AsyncTasks run inline on the calling thread, so work they
 * start ends before the assertions. Tests drive the tool strip by touch and the panels by their
 * buttons, then read the filter set on the GPUImage view and its fields by reflection. One test
 * checks the JPEG that Done writes, another the bitmap swap after a crop result.
 */
package com.alvolor.spintowin.letest.superactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.spintowin.letest.crop.CropActivity;
import com.alvolor.spintowin.letest.crop.CropActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import app.gallery.FileUtils;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import testutil.MediaFixtures;

/**
 * The editor as the crop screen opens it. GPUImage draws through EGL, which Robolectric lacks:
 * the chosen filter chain is checked, and the saved picture is the unfiltered one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = superEditorActivityTest.ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class superEditorActivityTest {

    /**
     * Shadow over GPUImage: only getBitmapWithFilterApplied is replaced, so the activity's save
     * path gets a bitmap without any GL rendering.
     */
    @Implements(GPUImage.class)
    public static class ShadowGPUImage {
        /**
         * Robolectric injects the real GPUImage being shadowed, so its private fields can be read.
         */
        @RealObject
        GPUImage gpuImage;

        @Implementation
        protected Bitmap getBitmapWithFilterApplied() {
            // Reads the private field holding the bitmap last given to GPUImage and returns an
            // immutable ARGB_8888 copy, so the saved picture keeps the source size, 40 wide in the
            // Done test.
            Bitmap current = ReflectionHelpers.getField(gpuImage, "currentBitmap");
            return current.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    /**
     * Built fresh for each test in setUp, and shared by the helpers.
     */
    private superEditorActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs every AsyncTask body at once on the calling thread, so background loading and
        // saving end inside the call that started them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo glEs2 = new ConfigurationInfo();
        // GPUImage checks the device's GL ES version when it is set up; the upper 16 bits hold the
        // major version, so this reports 2.0 and construction does not fail.
        glEs2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(glEs2);
        MediaFixtures.register();
        File photo = CropActivityTest.writePhoto("wide.jpg", 40, 30);
        // Set before the activity is built, so the bitmap is in place when the editor starts.
        CropActivity.croppedBitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
        activity = Robolectric.buildActivity(superEditorActivity.class, new Intent(context, superEditorActivity.class)).setup().get();
    }

    /**
     * Sends a down and an up 50 ms apart at the centre of a tool cell, so the strip's touch
     * handling sees a tap. getChildAt counts visible children, so position matches the adapter
     * position only while the strip starts at its first item.
     */
    private void tapTool(int position) {
        RecyclerView tools = activity.controlRecyclerView;
        View tool = tools.getChildAt(position);
        float x = tool.getLeft() + tool.getWidth() / 2f, y = tool.getTop() + tool.getHeight() / 2f;
        tools.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        tools.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The panel's last child is taken as its row of buttons; the tests use index 1 to keep a
     * change and index 0 to drop it.
     */
    private static void clickPanelButton(ViewGroup panel, int index) {
        ((ViewGroup) panel.getChildAt(panel.getChildCount() - 1)).getChildAt(index).performClick();
    }

    @Test
    public void sliderPanelKeepsTheValueOnOkAndRevertsOnCancel() {
        tapTool(1);
        assertEquals(View.VISIBLE, activity.brightnessLayout.getVisibility());
        // Progress 75 is expected to end up as 0.25 in savedValues[0] once OK is pressed.
        activity.brightnessSeekbar.setProgress(75);
        clickPanelButton(activity.brightnessLayout, 1);
        assertEquals(View.GONE, activity.brightnessLayout.getVisibility());
        assertEquals(0.25f, activity.savedValues[0], 0.001f);

        // Second pass: a change to 10 is cancelled, so both the stored value and the bar's
        // position must return to what OK last kept.
        tapTool(1);
        activity.brightnessSeekbar.setProgress(10);
        clickPanelButton(activity.brightnessLayout, 0);
        assertEquals(0.25f, activity.savedValues[0], 0.001f);
        assertEquals(75, activity.brightnessSeekbar.getProgress());
        GPUImageFilterGroup chain = (GPUImageFilterGroup) activity.gpuImageView.getFilter();
        // The chain is read as a group whose second filter carries the kept brightness, read
        // through its private field.
        assertEquals(0.25f, (float) ReflectionHelpers.getField(chain.getFilters().get(1), "brightness"), 0.001f);
    }

    @Test
    public void presetChosenAndKeptLeadsTheFilterChain() {
        tapTool(0);
        // The holder for position 4 exists only after the scroll is laid out, which the idle on
        // the main looper does; without it findViewHolderForAdapterPosition returns null.
        activity.filterRecyclerView.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        activity.filterRecyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Before OK the preview shows the chosen preset alone; OK rebuilds the chain with the
        // preset first and brightness after it.
        assertTrue(activity.gpuImageView.getFilter() instanceof GPUImageGrayscaleFilter);
        clickPanelButton(activity.filterLayout, 1);
        GPUImageFilterGroup chain = (GPUImageFilterGroup) activity.gpuImageView.getFilter();
        assertTrue(chain.getFilters().get(0) instanceof GPUImageGrayscaleFilter);
        assertTrue(chain.getFilters().get(1) instanceof GPUImageBrightnessFilter);
    }

    @Test
    public void doneSavesAJpegAndCloses() throws Exception {
        // Empties the output folder so the one file listed afterwards is the one Done wrote.
        for (File earlier : FileUtils.getOutputDirectory().listFiles()) {
            earlier.delete();
        }
        shadowOf(activity).clickMenuItem(com.spinbitapps.spintowin.spintoearn.R.id.menu_done);
        File[] saved = FileUtils.getOutputDirectory().listFiles();
        assertEquals(1, saved.length);
        // The name has to be IMG_ followed by 8 digits, an underscore, 6 digits and .jpg.
        assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeFile(saved[0].getAbsolutePath(), options);
        byte[] start = new byte[2];
        try (java.io.FileInputStream in = new java.io.FileInputStream(saved[0])) {
            in.read(start);
        }
        // A JPEG starts with the bytes FF D8; read low byte first, these two bytes form 0xD8FF.
        assertEquals(0xD8FF, (start[1] & 0xFF) << 8 | (start[0] & 0xFF));
        assertEquals(40, options.outWidth);
        // Four seconds of main-looper time let the delayed close run before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.isFinishing());
    }

    /** Robolectric decodes the crop's output to a stand-in picture, so the picture itself is compared. */
    @Test
    public void aCropResultReplacesThePictureUnderTheSavedFilters() throws Exception {
        // A 20×10 JPEG is written and handed in as the crop output URI under the extra key that
        // onActivityResult reads, with request code 69.
        File cropped = CropActivityTest.writePhoto("cropped.jpg", 20, 10);
        GPUImage image = activity.gpuImageView.getGPUImage();
        Bitmap before = ReflectionHelpers.getField(image, "currentBitmap");
        activity.onActivityResult(69, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(cropped)));
        // A different bitmap object in GPUImage shows the picture was swapped; the view still
        // holding a filter group shows the kept filters were put back over it.
        assertNotSame(before, ReflectionHelpers.getField(image, "currentBitmap"));
        assertTrue(activity.gpuImageView.getFilter() instanceof GPUImageFilterGroup);
    }
}
