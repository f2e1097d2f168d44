package ads;

import android.content.Context;

import androidx.annotation.NonNull;

import analytics.AdRevenueTracker;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Show-time callback for the interstitial. Its only state change is clearing manager.ready on
 * dismissal.
 */
public class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialAdManager manager;
    public final Context context;
    public InterstitialFullScreenCallback(InterstitialAdManager manager, Context context) {
        super();
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdRevenueTracker.getInstance(context).logEvent("AD_FIRST_CLICK", "冷启动插屏广告点击");
        // Called when a click is recorded for an ad.
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Stops the handler from showing the same ad again. interstitialAd stays set, so ready is
        // the gate.
        manager.ready = false;
        // Called when ad is dismissed.
    }

    /**
     * A failed show leaves ready unchanged, so the handler may try this ad again.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // Called when ad fails to show.
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        // Called when an impression is recorded for an ad.
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Called when ad is shown.
    }
}
