package nativeads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.NativePaidListener;
import app.ads.WorkspaceNativeAdManager;

/**
 * The studio native ad's loaded callback: keeps the ad on the manager and sets its flag, which
 * NativeAdHelper.showNativeAd reads; paid events go to analytics.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final WorkspaceNativeAdManager manager;
    public final Context context;
    public final String placement;

    public NativeAdLoadedListener(WorkspaceNativeAdManager manager, Context context, String placement) {
        this.manager = manager;
        this.context = context;
        this.placement = placement;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        manager.nativeAd = nativeAd;
        manager.loading = true;
        nativeAd.setOnPaidEventListener(new NativePaidListener(context, nativeAd, 0));
    }
}
