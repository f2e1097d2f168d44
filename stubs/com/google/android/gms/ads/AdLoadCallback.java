// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// the result of a full-screen ad load. deliverNoFill posts the "no fill" answer on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public static void deliverNoFill(final String adUnitId, final AdLoadCallback<?> callback) {
        Log.i("MobileAdsStandIn", "load " + adUnitId + ": no fill");
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
