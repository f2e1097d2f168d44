// Stand-in for the SafeDK SDK's logger (com.safedk.android.utils.Logger, served nowhere): the
// message goes to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
