/*
 * Listener for the home native ad request. A failed load is reported to HomeAdHandler through its
 * getInstance, and a successful load is logged to AnalyticsTracker with the context given at
 * construction. onAdOpened only defers to the superclass.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import analytics.AnalyticsTracker;
import handlers.HomeAdHandler;

public class HomeNativeAdListener extends AdListener {

    public final AdConfigHolder2 config;

    public final Context context;


    public HomeNativeAdListener(AdConfigHolder2 config, Context context, String placement) {
        this.config=config;
        this.context = context;
    }


    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        new StringBuilder().append("首页原生广告加载失败=").append(loadAdError);

        HomeAdHandler.getInstance().onLoadFailed();
    }


    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        AnalyticsTracker.getInstance(context).logEvent("缩略播放器下广告加载成功", "缩略播放器下广告加载成功");

    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
