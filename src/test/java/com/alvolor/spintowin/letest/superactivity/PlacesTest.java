/*
 * Fixtures and tests for the places screen and a place's photo grid; PlacePagerTest imports the
 * static helpers. photos() resets the screens' static state, routes AsyncTask work into the
 * background list and writes two photos. load sets the geocoder's answer on the running load task,
 * runs the queued work in order and idles the main looper. openPlaces keeps its controller in
 * places so tests can pause, resume and destroy the screen. grid lays the RecyclerView out at
 * 1000x2000 so its children exist to be clicked.
 */
package com.alvolor.spintowin.letest.superactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.spinbitapps.spintowin.spintoearn.R;

import app.gallery.GalleryData;
import app.gallery.MediaDatabase;
import testutil.MediaFixtures;

/** Places (superPlaceActivity) and a place's photo grid (superPlaceItemActivity). */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    /**
     * Static so PlacePagerTest reaches the same queue; photos() clears it before each test.
     */
    static List<Runnable> background = new ArrayList<>();
    Context context = RuntimeEnvironment.getApplication();
    /**
     * The two photos from photos(); the delete tests check that they are gone.
     */
    File paris1, paris2;

    @Before
    public void setUp() throws Exception {
        File[] photos = photos();
        paris1 = photos[0];
        paris2 = photos[1];
    }

    /** Two photos taken in Paris, and the app's shared state reset. */
    static File[] photos() throws Exception {
        MediaFixtures.register();
        background.clear();
        // With this executor each AsyncTask queues its runnable here instead of running, until
        // load or a test runs it.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Static fields the screens keep, reset so each test starts from the same values.
        superPlaceActivity.isTaskRunning = false;
        superPlaceActivity.json = null;
        superPlaceItemActivity.imageOpened = false;
        GalleryData.items.clear();
        // Both photos carry coordinates near each other; load gives both the same answer.
        return new File[]{MediaFixtures.writeImage("DCIM/Camera", "p1.jpg", 48.85, 2.35),
                MediaFixtures.writeImage("DCIM/Camera", "p2.jpg", 48.86, 2.34)};
    }

    /** Runs the queued background work; the place lookup answers city (null: no city). */
    static void load(String city) {
        Address address = new Address(Locale.US);
        // A null city gives an address with no locality, which the places screen leaves out.
        address.setLocality(city);
        address.setCountryName("France");
        // Only a load task that exists gets the answer; without one the address goes unused.
        if (superPlaceActivity.loadTask != null) {
            shadowOf(superPlaceActivity.loadTask.geocoder).setFromLocation(Collections.singletonList(address));
        }
        // The queue is checked on each turn, so work queued by a running task also runs before the
        // idle.
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<superPlaceActivity> places;

    static superPlaceActivity openPlaces() {
        Context context = RuntimeEnvironment.getApplication();
        // setup() creates, starts and resumes the screen; idle then runs what it posted.
        places = Robolectric.buildActivity(superPlaceActivity.class, new Intent(context, superPlaceActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return places.get();
    }

    static RecyclerView grid(android.app.Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.rvImages);
        // A fixed 1000x2000 layout makes the RecyclerView create its children, so getChildAt finds
        // them.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        return grid;
    }

    static View tile(superPlaceActivity activity, int position, int id) {
        // Child index is the tile's place in the visible layout, which for these few tiles matches
        // the list position.
        return grid(activity).getChildAt(position).findViewById(id);
    }

    @Test
    public void photosAreGroupedByCityAndAPlaceWithNoCityIsLeftOut() throws Exception {
        superPlaceActivity activity = openPlaces();
        load("Paris");
        assertEquals(1, superPlaceActivity.adapter.getItemCount());
        assertEquals("Paris (2)", ((android.widget.TextView) tile(activity, 0, R.id.tvName)).getText().toString());
        // This photo is looked up with a null city, so the place count stays at 1.
        MediaFixtures.writeImage("DCIM/Sea", "s.jpg", 0, -30);
        places.pause().resume();
        load(null);
        assertEquals(1, superPlaceActivity.adapter.getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.pbLoading).getVisibility());
        // The two Paris rows stay in MediaDatabase across the reload.
        assertEquals(2, new MediaDatabase(context).getByCity("Paris").size());

        // A pull to refresh, through the listener the screen gave its refresh layout, loads again.
        MediaFixtures.writeImage("DCIM/Rome", "r.jpg", 41.9, 12.5);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.srlPlace);
        // The refresh listener is read from the layout's mListener field by reflection and called
        // directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        load("Rome");
        assertEquals(2, superPlaceActivity.adapter.getItemCount());
    }

    @Test
    public void emptyPictureWhenNoPhotoHasAPlace() {
        superPlaceActivity activity = openPlaces();
        load(null);
        assertEquals(0, superPlaceActivity.adapter.getItemCount());
        // With no city for either photo the list is empty and the empty view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void offlineTheGridComesFromTheDatabaseAndReloadsWhenTheConnectionComesBack() throws Exception {
        openPlaces();
        load("Paris");
        // The first screen is destroyed before the network goes, so the second screen opens
        // offline.
        places.pause().stop().destroy();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        superPlaceActivity activity = openPlaces();
        // Offline, opening queues no background work, and the grid's one place comes from the
        // database.
        assertTrue(background.isEmpty());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvImages)).getAdapter().getItemCount());
        MediaFixtures.writeImage("DCIM/Rome", "r.jpg", 41.9, 12.5);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Restoring the network and sending CONNECTIVITY_ACTION makes the screen load again; idle
        // delivers the broadcast and load runs the work it queued.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        load("Rome");
        assertEquals(2, superPlaceActivity.adapter.getItemCount());
    }

    @Test
    public void tapOnAPlaceOpensItsPhotos() {
        superPlaceActivity activity = openPlaces();
        load("Paris");
        tile(activity, 0, R.id.frmAlbum).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The place's name travels to the grid screen in the "dCity" extra.
        assertEquals("Paris", intent.getStringExtra("dCity"));
        superPlaceItemActivity item = Robolectric.buildActivity(superPlaceItemActivity.class, intent).setup().get();
        assertEquals(2, grid(item).getAdapter().getItemCount());
        grid(item).getChildAt(1).performClick();
        Intent show = shadowOf(item).getNextStartedActivity();
        assertEquals(superPlaceShowActivity.class.getName(), show.getComponent().getClassName());
        // Tapping the second photo passes its path as "folder_path" and its index as "position",
        // here 1.
        assertEquals(superPlaceItemActivity.galleryItems.get(1).path, show.getStringExtra("folder_path"));
        assertEquals(1, show.getIntExtra("position", -1));
    }

    @Test
    public void aResumeWhileAPlaceLoadRunsShowsEachPlaceOnce() {
        openPlaces();
        load("Paris");
        // the first resume starts a load that is still running at the second
        places.pause().resume();
        places.pause().resume();
        // Two resumes in a row still leave a single Paris tile.
        assertEquals(1, superPlaceActivity.adapter.getItemCount());
    }

    static void confirmDelete() {
        // Clicks the positive button of the latest AlertDialog and idles; both test classes use it
        // to confirm deletes.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    superPlaceActivity twoPlaces() throws Exception {
        superPlaceActivity activity = openPlaces();
        load("Paris");
        // Opens Paris first, then adds r.jpg, which the second load names Rome, so the screen
        // shows two places.
        MediaFixtures.writeImage("DCIM/Rome", "r.jpg", 41.9, 12.5);
        places.pause().resume();
        load("Rome");
        return activity;
    }

    @Test
    public void longPressSelectsAndDeleteRemovesTheSelectedPlacesWithTheirFiles() throws Exception {
        superPlaceActivity activity = twoPlaces();
        // A long press starts selection mode and shows the options bar; a plain click then adds a
        // tile, giving "2/2".
        tile(activity, 0, R.id.frmAlbum).performLongClick();
        assertEquals(View.VISIBLE, activity.optionsLayout.getVisibility());
        tile(activity, 1, R.id.frmAlbum).performClick();
        assertEquals("2/2", activity.countText.getText().toString());
        activity.findViewById(R.id.ivDelete).performClick();
        confirmDelete();
        // Deleting both places also deletes their files, and it ends selection mode with no albums
        // left in MediaDatabase.
        assertFalse(paris1.exists() || paris2.exists() || new File(paris1.getParentFile().getParent(), "Rome/r.jpg").exists());
        assertEquals(0, superPlaceActivity.adapter.getItemCount());
        assertFalse(activity.selectionMode);
        assertEquals(0, new MediaDatabase(context).getAlbums().size());
    }

    @Test
    public void deleteAfterDeselectingRemovesOnlyThePlaceStillSelected() throws Exception {
        superPlaceActivity activity = twoPlaces();
        tile(activity, 0, R.id.frmAlbum).performLongClick();
        tile(activity, 1, R.id.frmAlbum).performClick();
        // The layout is done again so the selected-state view on tile 1 is laid out before it is
        // clicked.
        grid(activity);
        // Clicking the selected mark takes the tile out of the selection, leaving "1/2".
        tile(activity, 1, R.id.llSelected).performClick();
        assertEquals("1/2", activity.countText.getText().toString());
        activity.findViewById(R.id.ivDelete).performClick();
        confirmDelete();
        assertFalse(paris1.exists() || paris2.exists());
        assertTrue(new File(paris1.getParentFile().getParent(), "Rome/r.jpg").exists());
        assertEquals(1, superPlaceActivity.adapter.getItemCount());
        // Only Paris was still selected, so Rome is the one place left.
        assertEquals("Rome", superPlaceActivity.albums.get(0).getName());
    }
}
