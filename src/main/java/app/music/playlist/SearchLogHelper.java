/*
 * Logs an analytics event for the fragment's context, with the keyword as the second value.
 */
package app.music.playlist;

import analytics.AnalyticsTracker;

public final class SearchLogHelper {

    public static void logSearchEvent(PlaylistFragment2 fragment, String eventName, String keyword) {
        AnalyticsTracker.getInstance(fragment.getContext()).logEvent(eventName, keyword);
    }
}
