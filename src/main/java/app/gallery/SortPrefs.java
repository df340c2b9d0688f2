package app.gallery;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's settings in one preferences file: GridColumn, SlideTimeDelay, Vibrate, OneTime,
 * SecurityQue and the sort order; the start of the "recent" period is kept apart, in file
 * "Recent" under "mydate", in the pattern of dateFormat.
 */
public class SortPrefs {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("GalleryPrefs", Context.MODE_PRIVATE);
    }

    /**
     * An unset key reads "0", so OneTime is "0" until the PIN is first set.
     */
    public static String getValue(Context context, String key) {
        return preferences(context).getString(key, "0");
    }

    public static void setValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void setRecentDate(Context context, Date date) {
        context.getSharedPreferences("Recent", Context.MODE_PRIVATE).edit()
                .putString("mydate", dateFormat.format(date)).apply();
    }

    /**
     * One of Date_ASC, Date_DESC, Name_ASC, Name_DESC, Size_ASC, Size_DESC; newest first when unset.
     */
    public static String getSortOrder(Context context) {
        return preferences(context).getString("SortOrder", "Date_DESC");
    }

    public static void saveSortOrder(Context context, String sortOrder) {
        preferences(context).edit().putString("SortOrder", sortOrder).apply();
    }
}
