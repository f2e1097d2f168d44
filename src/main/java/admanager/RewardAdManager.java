/*
 * Loads one rewarded ad on request from the first high-tier placement, using the application
 * context. The loaded ad is stored in rewardedAd; a failure only logs the placement id and error,
 * leaving any earlier ad in place.
 */
package admanager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.AdPlacementLists;
import app.media.AppContextHolder;
import app.media.DebugLog;

/**
 * The rewarded ad preloaded at start, from the first high-tier placement.
 */
public final class RewardAdManager {
    public static RewardAdManager instance;
    public RewardedAd rewardedAd;

    public void load() {
        // HIGH_ONLY, not a reward-only list, supplies the unit id, and only its first entry is
        // tried.
        String placementId = AdPlacementLists.HIGH_ONLY[0];
        RewardedAd.load(AppContextHolder.getAppContext(), placementId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                DebugLog.logDebug("RewardAdManager", placementId, loadAdError.getMessage());
            }
        });
    }
}
