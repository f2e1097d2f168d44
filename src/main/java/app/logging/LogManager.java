package app.logging;

import android.util.Log;

/**
 * The app's event log of screens and widgets: each line goes to logcat under the tag "LogManager".
 */
public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("LogManager", String.valueOf(message));
    }
}
