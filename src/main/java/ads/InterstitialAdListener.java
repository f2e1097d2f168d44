/*
 * Reacts to interstitial lifecycle callbacks for the shared manager. A successful load resets its
 * retry count, and a failed load schedules a reload after a growing delay. A hidden ad or a failed
 * display starts a fresh load so an ad is ready next time. After an ad closes, it posts an
 * EventBus event chosen by the manager's showSource.
 */
package ads;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import app.event.AdClosedEvent;
import app.event.FirstSourceAdClosedEvent;
import app.event.ThirdSourceAdClosedEvent;
import app.media.DebugLog;

public class InterstitialAdListener implements MaxAdListener {
    public final InterstitialAdManager manager;

    public InterstitialAdListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        DebugLog.logDebug("MaxOfInterstitialAd", "插屏广告加载成功: " + ad.getDspName());
        // Resetting here makes the next failure start again at a two-second delay.
        manager.retryAttempt = 0;
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {

    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        if (manager.interstitialAd != null) {
            manager.interstitialAd.loadAd();
        }
        int source = manager.showSource;
        // Sources 2 and 4 post the same event; 0 or any other value posts nothing.
        if (source == 1)
        {
            EventBus.getDefault().post(new FirstSourceAdClosedEvent());
        }else if (source == 2)
        {
            EventBus.getDefault().post(new AdClosedEvent());
        }else if (source == 3)
        {
            EventBus.getDefault().post(new ThirdSourceAdClosedEvent());
        }else if (source == 4){
            EventBus.getDefault().post(new AdClosedEvent());
        }
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        manager.retryAttempt++;
        // The delay is 2^min(6, attempts) seconds: the first failure waits 2000 ms, and the sixth
        // and every later one waits 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, manager.retryAttempt)));
        new Handler().postDelayed(() -> {
            if (manager.interstitialAd != null) {
                manager.interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        DebugLog.logDebug("MaxOfInterstitialAd", "插屏广告展示失败: " + ad.getDspName());
        if (manager.interstitialAd != null) {
            manager.interstitialAd.loadAd();
        }
    }
}
