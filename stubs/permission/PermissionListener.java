package permission;

import java.util.ArrayList;

/**
 * Stands in for the permission helper library's listener (the unserved `d.n.a.b` of the shrunk
 * build): told once whether every asked permission was granted, or which ones were refused.
 */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
