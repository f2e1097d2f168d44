// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served here): what the full-screen ad stand-ins share: a load answers "no fill" (code 204) on the main
// thread, so an ad is never ready and show does nothing.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class MaxFullscreenStandIn {
    static final int NO_FILL = 204;

    final String adUnitId;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;

    MaxFullscreenStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        Log.i("AppLovinStandIn", "load " + adUnitId + ": no fill");
        final MaxAdListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onAdLoadFailed(adUnitId, new MaxError() {
                    @Override
                    public int getCode() {
                        return NO_FILL;
                    }

                    @Override
                    public String getMessage() {
                        return "No Fill";
                    }
                });
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
        Log.i("AppLovinStandIn", "show " + adUnitId + ": not ready");
    }
}
