/*
 * Handles rewarded-ad callbacks for RewardedAdManager. Loads reset its retry count, failures retry
 * after an exponential delay, and closing or a display failure requests the next ad. When the user
 * earns the reward, it sets the playback mode from a cached value and then posts a
 * RewardEarnedEvent.
 */
package ads;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import app.datastore.PlayConfig;
import app.event.RewardEarnedEvent;

public class RewardedAdListener implements MaxRewardedAdListener {
    public final RewardedAdManager manager;

    public RewardedAdListener(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        manager.retryAttempt = 0;
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(@NonNull MaxAd maxAd) {
        // Reloading on close keeps an ad ready for the next show.
        if (manager.rewardedAd != null) {
            manager.rewardedAd.loadAd();
        }
    }

    @Override
    public void onAdClicked(@NonNull MaxAd maxAd) {

    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        manager.retryAttempt++;
        // The waits are 2, 4, 8 and so on seconds, capped at 64 seconds from the sixth failure on.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, manager.retryAttempt)));
        // The retry reads manager.rewardedAd when it fires, so it reloads whatever ad object the
        // manager holds at that time.
        new Handler().postDelayed(() -> {
            if (manager.rewardedAd != null) {
                manager.rewardedAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        if (manager.rewardedAd != null) {
            manager.rewardedAd.loadAd();
        }
    }

    @Override
    public void onRewardedVideoStarted(@NonNull MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoCompleted(@NonNull MaxAd maxAd) {

    }

    @Override
    public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward maxReward) {
        try {
            // The mode is the parsed value plus PlayConfig.downloadCount. For example, "3" with
            // baseCount 2 gives 5. A null, non-String or non-numeric value falls back to mode 1.
            int count = Integer.parseInt((String) AdState.serviceHub.cache.value);
            count = PlayConfig.downloadCount + count;
            PlayConfig.INSTANCE.setPlaybackMode(count);
        }catch (Exception e)
        {
            PlayConfig.INSTANCE.setPlaybackMode(1);
        }
        // The event is posted whether parsing succeeded or fell back.
        EventBus.getDefault().post(new RewardEarnedEvent());
    }
}
