/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions, not on Maven Central): asks for runtime
 * permissions through a headless fragment and hands the result (all granted or not) to a callback.
 */
package permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class PermissionRequest {
    private static final String TAG = "PermissionRequestFragment";
    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public PermissionRequest permission(String... names) {
        for (String name : names) {
            permissions.add(name);
        }
        return this;
    }

    /** Calls back at once when every permission is granted; otherwise after the user answered. */
    public void callback(Consumer<Boolean> callback) {
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (!isGranted(name)) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            callback.accept(true);
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.pending = missing.toArray(new String[0]);
        // Adds a new fragment on every call that finds a permission missing, whereas RxPermissions
        // finds its one fragment by tag and reuses it.
        fm.beginTransaction().add(fragment, TAG).commitNow();
    }

    public static final class RequestFragment extends Fragment {
        Consumer<Boolean> callback;
        String[] pending;

        @Override
        public void onStart() {
            super.onStart();
            if (pending != null) {
                requestPermissions(pending, 42);
                pending = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // Null once the system has recreated this fragment, which is not retained, so the
            // result then reaches no one; RxPermissions retains its fragment.
            if (callback != null) {
                callback.accept(granted);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
