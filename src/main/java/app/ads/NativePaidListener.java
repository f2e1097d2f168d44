/*
 * Forwards a native ad's paid event to AnalyticsTracker.logPaidEvent, together with the mediation
 * adapter class name from the ad's response info, using the context given at construction.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

import analytics.AnalyticsTracker;

public final class NativePaidListener implements OnPaidEventListener {

    public final int index;
    public final Context context;
    public final NativeAd nativeAd;

    public NativePaidListener(Context context, NativeAd nativeAd, int index) {
        this.index = index;
        this.context = context;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        // Index 0, index 1 and any other value take separate branches, but each makes the same
        // call, so the index does not change what is logged.
        switch (index) {
            case 0:
                AnalyticsTracker.getInstance(context).logPaidEvent(adValue, nativeAd.getResponseInfo().getMediationAdapterClassName());
                break;
            case 1:
                AnalyticsTracker.getInstance(context).logPaidEvent(adValue, nativeAd.getResponseInfo().getMediationAdapterClassName());
                break;
            default:
                AnalyticsTracker.getInstance(context).logPaidEvent(adValue, nativeAd.getResponseInfo().getMediationAdapterClassName());
                break;
        }
    }
}
