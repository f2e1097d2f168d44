/*
 * Reports whether the device runs Android 10 (API 29, Q) or later.
 */
package app.media;

import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;

public final class SdkUtils {
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.Q)
    public static final boolean isQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
