package app.prefs;

import android.os.Build;

public final class AndroidVersion {
    /**
     * Whether the device runs Android 10 (API 29) or later.
     */
    public static final boolean isQOrLater() {
        // SDK_INT is fixed for the process, so every call returns the same result.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
