package permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stands in for the permission helper library's request builder (the unserved `d.n.a.a.b` of the
 * shrunk build). check() answers at once when every permission is already granted; otherwise it
 * asks the system through a headless fragment of the activity and tells the listener the answer.
 */
public class PermissionRequest {
    private final FragmentActivity activity;
    private PermissionListener permissionListener;
    private String[] permissions = new String[0];

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    public void setPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void check() {
        ArrayList<String> notGranted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permission);
            }
        }
        if (notGranted.isEmpty()) {
            permissionListener.onPermissionGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissionListener = permissionListener;
        fragment.permissions = notGranted.toArray(new String[0]);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitNow();
    }

    /** Asks for the permissions once it is attached and removes itself when the answer comes. */
    public static class RequestFragment extends Fragment {
        PermissionListener permissionListener;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                requireFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty answer means the request was cancelled: every permission asked counts as refused.
            ArrayList<String> denied = new ArrayList<>();
            if (grantResults.length == 0) {
                Collections.addAll(denied, this.permissions);
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            requireFragmentManager().beginTransaction().remove(this).commit();
            if (denied.isEmpty()) {
                permissionListener.onPermissionGranted();
            } else {
                permissionListener.onPermissionDenied(denied);
            }
        }
    }
}
