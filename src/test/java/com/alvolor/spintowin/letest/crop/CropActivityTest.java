/*
 * Checks the crop screen from start to finish. writePhoto stores a JPEG of a chosen size and has
 * the media provider scan it. The test then opens CropActivity on that file's path, drags the
 * frame's corner with touch events in view coordinates, and taps done. It reads the result from
 * the activity's static croppedBitmap and from the next activity the crop screen started.
 */
package com.alvolor.spintowin.letest.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.alvolor.spintowin.letest.superactivity.superEditorActivity;
import com.spinbitapps.spintowin.spintoearn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.gallery.IntentKeys;
import testutil.MediaFixtures;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** A photo of the given size in DCIM/Trip, indexed by the media store stand-in. */
    public static File writePhoto(String name, int width, int height) throws Exception {
        File file = new File(MediaFixtures.folder("DCIM/Trip"), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The flat colour takes the width and height as its red and green parts, so photos of
        // different sizes do not share pixel values.
        bitmap.eraseColor(Color.rgb(width, height, 90));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        MediaFixtures.provider.scan(file);
        return file;
    }


    @Test
    public void doneHandsTheFramedPartToTheEditor() throws Exception {
        MediaFixtures.register();
        File photo = writePhoto("wide.jpg", 40, 30);
        // As the viewer's edit button sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        intent.putExtra(IntentKeys.imgPathKey, photo.getAbsolutePath());
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();

        // Drags the lower right corner of the frame to the middle of the picture.
        float[] corner = {40, 30, 20, 15};
        // mapPoints turns the picture points (40,30) and (20,15) into view coordinates through the
        // image matrix. The touches then land on the picture's corner and centre at whatever scale
        // the view shows it.
        activity.cropView.getImageMatrix().mapPoints(corner);
        // Down, move and up, stamped 0, 50 and 100 ms, form one drag. Each event goes through
        // dispatchTouchEvent so that the crop view handles it as a real touch.
        activity.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, corner[0], corner[1], 0));
        activity.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, corner[2], corner[3], 0));
        activity.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, corner[2], corner[3], 0));
        activity.findViewById(R.id.tvCropDone).performClick();

        // Moving the corner from (40,30) to (20,15) halves each side of the 40×30 picture, so the
        // part handed on is 20 by 15 pixels.
        assertEquals(20, CropActivity.croppedBitmap.getWidth());
        assertEquals(15, CropActivity.croppedBitmap.getHeight());
        assertEquals(superEditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
