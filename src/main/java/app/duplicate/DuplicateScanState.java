package app.duplicate;

import android.content.Context;

/**
 * State of the duplicate-image scan: the folder it looks at, what it has counted, and whether a
 * scan has run (kept in preferences across starts, under "DuplicateScan"/"scanned").
 */
public class DuplicateScanState {
    public static String folderPath = "";
    public static String folderName = "";
    public static int totalCount = 0;
    public static int duplicateCount = 0;

    public static void setScanned(Context context, boolean scanned) {
        context.getSharedPreferences("DuplicateScan", Context.MODE_PRIVATE).edit().putBoolean("scanned", scanned).apply();
    }
}
