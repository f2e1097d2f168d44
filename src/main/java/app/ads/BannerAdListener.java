/*
 * Handles load results for the banner that a BannerAdManager owns. A failed load clears the
 * manager's loading flag and notifies the shared DimenUtils handler. A successful load logs a
 * fixed analytics event, sets the flag and attaches a paid-event listener to the manager's AdView.
 * The other callbacks only forward to AdListener.
 */
package app.ads;

import android.content.Context;

import adhandlers.DimenUtils;
import analytics.AnalyticsTracker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

public class BannerAdListener extends AdListener {
    public final BannerAdManager manager;
    public final Context context;

    public BannerAdListener(BannerAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        String lastId = manager.adUnitId;

        Objects.toString(loadAdError.getResponseInfo());

        manager.loading = false;

        DimenUtils.getInstance().onAdLoadFailed();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        String lastId = manager.adUnitId;

        AnalyticsTracker.getInstance(this.context).logEvent("缩略播放器下广告加载成功","缩略播放器下广告加载成功");

        // After this, the flag is true once an ad has loaded and false after a failure, so it
        // marks a loaded banner rather than a request in flight.
        manager.loading = true;

        // manager.adView must already be assigned when this callback fires, or this line throws
        // NullPointerException.
        manager.adView.setOnPaidEventListener(new androidx.media2.player.c_2(this,this.context));
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
