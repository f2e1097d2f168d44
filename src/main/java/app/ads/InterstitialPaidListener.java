package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import analytics.AnalyticsTracker;

/**
 * Forwards an interstitial's paid event to AnalyticsTracker.logPaidEvent, together with the
 * mediation adapter class name from the ad's response info. The index shows where the listener was
 * created: 0 in InterstitialLoadCallback, 1 in StartupInterstitialLoadCallback.
 */
public final class InterstitialPaidListener implements OnPaidEventListener {

    public final int index;

    public final Context context;
    public final InterstitialAd ad;

    public InterstitialPaidListener(Context context, InterstitialAd ad, int index) {
        this.index = index;
        this.context = context;
        this.ad = ad;
    }


    @Override
    public final void onPaidEvent(AdValue adValue) {
        // Every branch makes the same call, so the index does not change what is logged.
        switch (index) {
            case 0:
                AnalyticsTracker.getInstance(context).logPaidEvent(adValue, ad.getResponseInfo().getMediationAdapterClassName());
                break;
            default:
                AnalyticsTracker.getInstance(context).logPaidEvent(adValue, ad.getResponseInfo().getMediationAdapterClassName());
                break;
        }
    }
}
