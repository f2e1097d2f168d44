package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

import analytics.AnalyticsTracker;
import androidx.media2.player.c_2;

/**
 * Listener for the play-page banner. It writes its outcome into the shared BannerAdState.
 */
public class BannerAdListener2 extends AdListener {

    public final BannerAdState adState;

    public final Context context;

    public BannerAdListener2(BannerAdState adState, Context context) {
        this.adState = adState;
        this.context = context;
    }
    /**
     * Called when the ad is clicked.
     *
     */
    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    /**
     * Called when an impression is recorded for an ad.
     */
    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }
    /**
     * Called when the user is about to return to the app after tapping on an ad.
     */
    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    /**
     * Called when an ad fails to load.
     *
     * @param adError the error.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        Objects.toString(adError.getResponseInfo());
        // Clearing the flag stops it from blocking later loadBanner calls.
        adState.loading=false;
    }

    /**
     * Called to state that the frame has finished loading.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // On success loading is set to true, which makes BannerAdState.loadBanner return early
        // until a failure clears it. The paid listener goes on the state's current AdView.
        AnalyticsTracker.getInstance(context).logEvent( "播放页广告加载成功", "播放页广告加载成功");
        // 广告加载完成
        adState.loading = true;

        // 设置收益回调
        adState.adView.setOnPaidEventListener(new c_2(this, context));
    }

    /**
     * Called when an ad opens an overlay that covers the screen.
     */
    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

}
