// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): a banner view; a load reports "no fill" to its listener on the main thread, so it stays
// empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }

    /**
     * Unlike the Google Mobile Ads banner, which requests an ad, this never loads anything: it
     * logs and posts a no-fill failure to the listener set at call time.
     */
    public void loadAd(AdRequest request) {
        Log.i("MobileAdsStandIn", "banner " + adUnitId + ": no fill");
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

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
