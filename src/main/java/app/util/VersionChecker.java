package app.util;

import android.app.Activity;

import app.gallery.UpdateDialog;

/**
 * Holds this build's version and the list of versions still supported; an outdated build gets the
 * update prompt.
 */
public class VersionChecker {
    public Activity activity;
    public String currentVersion;
    public String versionNames;

    public VersionChecker(Activity activity) {
        this.activity = activity;
    }

    public void handleOutdatedVersion(Activity activity) {
        new UpdateDialog(activity).showUpdateDialog(activity);
    }
}
