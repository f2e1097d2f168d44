/*
 * Lazily creates a single manager. On start, it asks the ad SDK for one native ad from the first
 * native high-tier placement, using the application context. A delivered ad is kept in nativeAd; a
 * failure is only logged with the placement id.
 */
package admanager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import ads.AdPlacementLists;
import app.media.AppContextHolder;
import app.media.DebugLog;

/**
 * The native ad preloaded at start, from the native high-tier placement.
 */
public final class NativeAdManager {
    public static NativeAdManager instance;
    public NativeAd nativeAd;

    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    public void start() {
        String placementId = AdPlacementLists.NATIVE_HIGH_ONLY[0];
        // The loader is built and fired in one chain and no reference to it is kept, so the result
        // arrives only through the callbacks.
        new AdLoader.Builder(AppContextHolder.getAppContext(), placementId)
                .forNativeAd(ad -> nativeAd = ad)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // nativeAd is not cleared here, so a failed load keeps any ad from an
                        // earlier start.
                        DebugLog.logDebug("NativeAdManager", placementId, loadAdError.getMessage());
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
