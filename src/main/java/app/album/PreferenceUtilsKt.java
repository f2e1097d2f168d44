/*
 * Forwards an event and action pair to AdRevenueTracker, using the fragment's context.
 */
package app.album;

import analytics.AdRevenueTracker;

public final class PreferenceUtilsKt {
    public static void trackEvent(PlaylistFragment fragment, String event, String action) {
        AdRevenueTracker.getInstance(fragment.getContext()).logEvent(event, action);
    }
}
