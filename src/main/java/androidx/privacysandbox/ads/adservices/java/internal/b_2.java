package androidx.privacysandbox.ads.adservices.java.internal;

import app.media.AppContextHolder;
import analytics.AdRevenueTracker;

public final class b_2 {

    /**
     * Both strings go to the tracker, which is obtained with the application context.
     */
    public static void a(String key, String msg) {
        AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent(key, msg);
    }
}
