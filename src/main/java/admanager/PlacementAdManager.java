package admanager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

import ads.AdPlacement;
import app.media.AppContextHolder;
import app.media.DebugLog;

/**
 * A full-screen ad loaded from a rotation of placements: index is the placement to try next and
 * cycle counts the passes over the list (AppInitializer stops after two). A failed load moves on
 * to the next placement; a loaded ad is kept in ad.
 */
public abstract class PlacementAdManager {
    public List<AdPlacement> placements;
    public int index;
    public int cycle;
    public InterstitialAd ad;

    public final List<AdPlacement> getPlacements() {
        return placements;
    }

    public void load(String placementId) {
        InterstitialAd.load(AppContextHolder.getAppContext(), placementId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                ad = loaded;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                DebugLog.logDebug("PlacementAdManager", placementId, loadAdError.getMessage());
                index++;
            }
        });
    }
}
