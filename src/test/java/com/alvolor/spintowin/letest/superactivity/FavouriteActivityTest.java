/*
 * Checks a favourite from start to finish. A photo is marked favourite through LoadingHelper,
 * appears in FavouriteActivity, opens in superShowImageActivity with the "fav" image type, and
 * leaves the favourites grid once its heart is tapped in the viewer. The two screens share no
 * objects here. They share only the stored favourites and the static favouriteList, which the
 * favourites screen fills again when it resumes.
 */
package com.alvolor.spintowin.letest.superactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alvolor.spintowin.letest.crop.CropActivityTest;
import com.spinbitapps.spintowin.spintoearn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import app.gallery.FileUtils;
import app.gallery.IntentKeys;
import app.gallery.LoadingHelper;
import app.model.MediaItem;
import testutil.MediaFixtures;

@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {

    @Test
    public void favouriteOpensInTheViewerAndLeavesTheGridWhenUnmarked() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        MediaFixtures.register();
        File photo = CropActivityTest.writePhoto("wide.jpg", 40, 30);
        CropActivityTest.writePhoto("tall.jpg", 20, 50);
        FileUtils.refreshMedia(context);
        // The wide photo is looked up in the list that refreshMedia just filled. Only that photo
        // is marked, so the grid later counts one item even though two photos exist.
        MediaItem item = IntentKeys.hiddenImages.get(superShowImageActivityTest.indexOf(IntentKeys.hiddenImages, photo));
        new LoadingHelper(context).addFavorite(item);

        // As MainActivity's favourites button opens it.
        ActivityController<FavouriteActivity> favourites = Robolectric.buildActivity(FavouriteActivity.class,
                new Intent(context, FavouriteActivity.class)).setup();
        assertEquals(1, FavouriteActivity.favouriteList.getCount());
        // Tapping row 0 starts the viewer. The intent it sends is captured here and used below to
        // build a real viewer activity.
        FavouriteActivity.favouriteList.performItemClick(null, 0, 0);
        Intent open = shadowOf(favourites.get()).getNextStartedActivity();
        assertEquals("fav", open.getStringExtra("image_type"));

        superShowImageActivity viewer = Robolectric.buildActivity(superShowImageActivity.class, open).setup().get();
        assertEquals(photo.getAbsolutePath(), viewer.currentFile.getAbsolutePath());
        // Tapping the heart unmarks the photo. Pausing and resuming the favourites screen makes it
        // reload its list, which is now empty, so the no-favourites text becomes visible.
        viewer.favIcon.performClick();
        favourites.pause().resume();
        assertEquals(0, FavouriteActivity.favouriteList.getCount());
        assertEquals(View.VISIBLE, favourites.get().findViewById(R.id.tvNoFavourite).getVisibility());
    }
}
