package app.album;

import androidx.fragment.app.Fragment;

import analytics.AdRevenueTracker;

/** Logs a category/label event for a fragment of the main screen. */
public final class AnalyticsHelper {
    public static void logEvent(Fragment fragment, String category, String label) {
        AdRevenueTracker.getInstance(fragment.requireActivity()).logEvent(category, label);
    }

    public static void trackEvent(Fragment fragment, String category, String label) {
        logEvent(fragment, category, label);
    }
}
