/*
 * Builds one standard-size banner view on the application context and starts its load at once. The
 * listener sets loaded on success; on failure it clears loaded and logs the placement id with the
 * error message.
 */
package admanager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ads.AdPlacementLists;
import app.media.AppContextHolder;
import app.media.DebugLog;

/**
 * The banner preloaded at start, from the banner high-tier placement.
 */
public final class BannerAdManager {
    public static BannerAdManager instance;
    public AdView adView;
    public boolean loaded;

    public void start() {
        // Only the first entry is used; an empty array would throw here before any view is
        // created.
        String placementId = AdPlacementLists.BANNER_HIGH_ONLY[0];
        adView = new AdView(AppContextHolder.getAppContext());
        adView.setAdUnitId(placementId);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Cleared rather than left alone, so loaded reflects the latest load attempt.
                loaded = false;
                DebugLog.logDebug("BannerAdManager", placementId, loadAdError.getMessage());
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
