/*
 * Listens to the player-screen banner load for PlayerBannerAdState. A load logs a success event,
 * sets loaded and attaches a paid-event listener to the state's AdView. A failure logs an event
 * and clears loaded.
 */
package ads;

import android.content.Context;

import androidx.annotation.NonNull;

import analytics.AdRevenueTracker;

import analytics.AnalyticsTracker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;


public class PlayerBannerAdListener extends AdListener {
    public final PlayerBannerAdState state;
    public final Context context;

    public PlayerBannerAdListener(PlayerBannerAdState state, Context context) {
        super();
        this.state = state;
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
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

        super.onAdFailedToLoad(loadAdError);



        AdRevenueTracker.getInstance(context).logEvent("广告_播放横幅_加载失败", "广告_播放横幅_加载失败");

        state.loaded = false;
    }

    @Override
    public void onAdImpression() {

        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {

        super.onAdLoaded();

        AdRevenueTracker.getInstance(context).logEvent("广告_播放横幅_加载成功","广告_播放横幅_加载成功");
        state.loaded = true;
        // state.adView is read when the load completes, and PlayerBannerAdState's wrapper sets it
        // to the loading view just before forwarding here. Paid events report a null adapter name
        // when there is no response info.
        state.adView.setOnPaidEventListener(adValue -> AnalyticsTracker.getInstance(context).logPaidEvent(adValue, state.adView.getResponseInfo() != null ? state.adView.getResponseInfo().getMediationAdapterClassName() : null));
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
