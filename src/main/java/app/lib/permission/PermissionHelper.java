/*
 * Runtime permission checks and requests. with and permission set up a helper, and request adds a
 * RequestFragment to the activity and asks the system through it. The fragment sorts the answer
 * into granted and denied lists for the PermissionCallback.
 */
package app.lib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks them, and requests them through a headless fragment added to the
 * activity, which receives the system's answer and hands it to the callback.
 */
public class PermissionHelper {

    public static final String FRAGMENT_TAG = "permission_request";
    public static final int REQUEST_CODE = 1;

    public Activity activity;
    public String[] permissions;

    /**
     * True only if each given permission is granted; with no permissions given it returns true.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static PermissionHelper with(Activity activity) {
        PermissionHelper helper = new PermissionHelper();
        helper.activity = activity;
        return helper;
    }

    public PermissionHelper permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** The activity must be a support FragmentActivity (every screen's BaseActivity is). */
    public void request(PermissionCallback callback) {
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNow();
        // requestPermissions needs the fragment attached, which is why the add is committed with
        // commitNow before this call.
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    /** Asks the system and receives its answer; removes itself once answered. */
    public static class RequestFragment extends Fragment {

        public PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            // Mixed answers call both methods: asking for CAMERA and RECORD_AUDIO with only CAMERA
            // granted gives hasPermission([CAMERA], false), then noPermission([RECORD_AUDIO],
            // never).
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    // never becomes true if any denied permission no longer shows a rationale.
                    never |= !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i]);
                }
            }
            // The fragment removes itself before the callbacks run; state loss is allowed so that
            // a result delivered after the activity saved its state does not throw.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // If the arrays are empty, neither callback runs.
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.noPermission(denied, never);
            }
        }
    }
}
