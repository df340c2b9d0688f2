/*
 * Maps drawer menu selections onto the home screen's icons by clicking those icons in code, so
 * each drawer entry runs the same click handler as the icon it mirrors.
 */
package app.drawer;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.alvolor.spintowin.letest.superactivity.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.spinbitapps.spintowin.spintoearn.R;

/**
 * The drawer's menu: each item closes the drawer and does what the matching icon of the home
 * screen does.
 */
public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    private final MainActivity mainActivity;

    public NavigationItemListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes for every selection, including ids that match no branch below.
        mainActivity.drawerLayout.closeDrawers();
        int id = item.getItemId();
        if (id == R.id.nav_duplicate) {
            // performClick calls the icon's click listener right away, on this thread, just as a
            // real tap would.
            mainActivity.removeDuplicateIcon.performClick();
        } else if (id == R.id.nav_whatsapp) {
            mainActivity.whatsAppStatusIcon.performClick();
        } else if (id == R.id.nav_lock) {
            mainActivity.lockIcon.performClick();
        } else if (id == R.id.nav_place) {
            mainActivity.locationIcon.performClick();
        } else if (id == R.id.nav_favourite) {
            mainActivity.favouriteIcon.performClick();
        } else if (id == R.id.nav_setting) {
            mainActivity.settingMenuIcon.performClick();
        } else if (id == R.id.nav_camera) {
            mainActivity.cameraMenuIcon.performClick();
        } else if (id == R.id.nav_create_album) {
            mainActivity.folderMenuIcon.performClick();
        }
        // Returning true marks the item as handled and shown as selected, even when no branch
        // matched.
        return true;
    }
}
