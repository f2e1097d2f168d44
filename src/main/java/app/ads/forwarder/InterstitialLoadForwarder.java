/*
 * Receives the result of an interstitial load and reports it to the mediation interstitial
 * listener. On success it stores the ad on the adapter and attaches a FullScreenForwarder to it,
 * so later show and dismiss events reach the same listener.
 */
package app.ads.forwarder;

import androidx.annotation.VisibleForTesting;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

@VisibleForTesting
public final class InterstitialLoadForwarder extends InterstitialAdLoadCallback {
    @VisibleForTesting
    public final AbstractAdViewAdapter adapter;
    @VisibleForTesting
    public final MediationInterstitialListener interstitialListener;

    public InterstitialLoadForwarder(AbstractAdViewAdapter adapter, MediationInterstitialListener interstitialListener) {
        this.adapter = adapter;
        this.interstitialListener = interstitialListener;
    }

    @Override // com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        this.interstitialListener.onAdFailedToLoad(this.adapter, loadAdError);
    }

    @Override // com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
    public final void onAdLoaded(final InterstitialAd interstitialAd) {
        // The ad is saved on the adapter and its callback is set before onAdLoaded fires. A
        // listener that shows the ad right away therefore finds it stored, and the ad's open and
        // close events are forwarded.
        InterstitialAd interstitialAd2 = interstitialAd;
        this.adapter.mInterstitialAd = interstitialAd2;
        interstitialAd2.setFullScreenContentCallback(new FullScreenForwarder(this.adapter, this.interstitialListener));
        this.interstitialListener.onAdLoaded(this.adapter);
    }
}
