/*
 * Reports the revenue of a paid native-ad event. The listener holds a Context and the NativeAd it
 * is attached to. Each onPaidEvent passes the AdValue and that ad's mediation adapter class name
 * to the AdRevenueTracker singleton for the context.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

import analytics.AdRevenueTracker;

public final class AdPaidEventListener implements OnPaidEventListener {
    public final int kind;
    public final Context context;
    public final NativeAd nativeAd;

    /**
     * Every kind value (0, 1 or any other) stores the same two references, so kind only picks
     * which identical branch runs.
     */
    public AdPaidEventListener(Context context, NativeAd nativeAd, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.context = context;
                this.nativeAd = nativeAd;
                break;
            case 1:
                this.context = context;
                this.nativeAd = nativeAd;
                break;
            default:
                this.context = context;
                this.nativeAd = nativeAd;
        }
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        // The adapter name is read from the stored nativeAd's response info when the event fires,
        // not when the listener was built.
        switch (kind) {
            case 0:
                AdRevenueTracker.getInstance(context).trackAdValue(adValue, nativeAd.getResponseInfo().getMediationAdapterClassName());
                break;
            case 1:
                AdRevenueTracker.getInstance(context).trackAdValue(adValue, nativeAd.getResponseInfo().getMediationAdapterClassName());
                break;
            default:
                AdRevenueTracker.getInstance(context).trackAdValue(adValue, nativeAd.getResponseInfo().getMediationAdapterClassName());
        }
    }
}
