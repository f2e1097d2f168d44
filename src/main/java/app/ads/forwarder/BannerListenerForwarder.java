/*
 * Relays banner ad events from the ads SDK to a mediation banner listener, passing the owning
 * adapter with every call so the listener can tell which adapter raised it. Each overridden
 * AdListener callback maps one-to-one onto the listener method of the same meaning. App events go
 * to the listener's zzd method along with both event strings. The class keeps no state beyond the
 * two final references set at construction.
 */
package app.ads.forwarder;

import androidx.annotation.VisibleForTesting;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.mediation.MediationBannerListener;

@VisibleForTesting
public final class BannerListenerForwarder extends AdListener implements AppEventListener, zza {
    /**
     * The adapter is passed as the first argument of every forwarded call and is never reassigned.
     */
    @VisibleForTesting
    public final AbstractAdViewAdapter adapter;
    @VisibleForTesting
    public final MediationBannerListener bannerListener;

    public BannerListenerForwarder(AbstractAdViewAdapter adapter, MediationBannerListener bannerListener) {
        this.adapter = adapter;
        this.bannerListener = bannerListener;
    }

    @Override // com.google.android.gms.ads.admanager.AppEventListener
    public final void onAppEvent(String str, String str2) {
        this.bannerListener.zzd(this.adapter, str, str2);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClicked() {
        this.bannerListener.onAdClicked(this.adapter);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClosed() {
        this.bannerListener.onAdClosed(this.adapter);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        this.bannerListener.onAdFailedToLoad(this.adapter, loadAdError);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdLoaded() {
        this.bannerListener.onAdLoaded(this.adapter);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdOpened() {
        this.bannerListener.onAdOpened(this.adapter);
    }
}
