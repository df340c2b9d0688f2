package app.drawer;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alvolor.spintowin.letest.superactivity.MainActivity;

/**
 * The home screen's drawer toggle: the toolbar's menu button opens and closes the drawer.
 */
public class MainDrawerToggle extends ActionBarDrawerToggle {
    public MainDrawerToggle(Activity activity, MainActivity mainActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
