/*
 * Logs an analytics event, with the given category and label, through the tracker obtained for the
 * radio fragment's host activity, which must be attached.
 */
package app.album;

import analytics.AdRevenueTracker;

public final class EventTracker {
    public static void trackEvent(
            final RadioFragment fragment,
            final String category,
            final String label) 
    {
        AdRevenueTracker tracker = AdRevenueTracker.getInstance(
                fragment.requireActivity()
        );

        tracker.logEvent(category, label);
    }
}
