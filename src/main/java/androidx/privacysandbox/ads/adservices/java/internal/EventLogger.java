/*
 * Forwards an event name and action to the AdRevenueTracker instance obtained for the app-wide
 * context.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import app.media.AppContextHolder;
import analytics.AdRevenueTracker;

public final class EventLogger {

    public static void logEvent(String eventName, String action) {
        AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, action);
    }
}
