package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Only dismissal acts. Show failure and show do nothing.
 */
public class AppOpenFullScreenCallback extends FullScreenContentCallback {

    public final AppOpenAdManager manager;

    public AppOpenFullScreenCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    /**
     * Called when fullscreen content failed to show.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    /**
     * Called when fullscreen content is shown.
     */
    @Override
    public void onAdShowedFullScreenContent() {
    }

    /**
     * Called when fullscreen content is dismissed.
     */
    @Override
    public void onAdDismissedFullScreenContent() {

        // The shown ad is cleared before the reload, so it is never reused.
        manager.loaded=false;
        manager.appOpenAd = null;

        // 继续预加载另一个应用开屏广告。
        manager.loadAppOpenAd();
    }
}
