// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): the native ad loader; a load reports "no fill" to the ad listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.adListener = builder.adListener;
    }

    /**
     * Every load fails with no fill here, so the forNativeAd listener never runs. The library
     * passes filled native ads to it.
     */
    public void loadAd(AdRequest request) {
        Log.i("MobileAdsStandIn", "native " + adUnitId + ": no fill");
        final AdListener l = adListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onAdFailedToLoad(LoadAdError.noFill());
                }
            });
        }
    }

    /**
     * Always false here; the library returns true while a load is in progress.
     */
    public boolean isLoading() {
        return false;
    }

    public static class Builder {
        final String adUnitId;
        AdListener adListener;
        NativeAd.OnNativeAdLoadedListener nativeAdListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
