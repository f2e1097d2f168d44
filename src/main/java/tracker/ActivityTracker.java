package tracker;

import app.media.DebugLog;

/**
 * Trail of what the app's components do (screen resumed, service or widget action received),
 * written to the debug log.
 */
public final class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public static ActivityTracker getLogger() {
        return INSTANCE;
    }

    public void log(String message) {
        DebugLog.logDebug("ActivityTracker", message);
    }
}
