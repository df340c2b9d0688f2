package app.gallery;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.spinbitapps.spintowin.spintoearn.R;

/**
 * The toolbar of an inner screen: the layout's toolbar as the action bar, the back arrow, and the
 * screen's title in tvTooltitle.
 */
public class ToolbarHelper {

    public static void setUp(AppCompatActivity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTooltitle)).setText(title);
    }
}
