/*
 * Acts as both the reward listener for a rewarded ad and a task completion listener. On a reward
 * it reads a count string from the shared AdState hub cache, adds it to PlayConfig's downloadCount
 * and stores the sum through setPlaybackMode. It then posts a RewardEarnedEvent on the default
 * EventBus.
 */
package ads;

import app.datastore.PlayConfig;
import app.media.DebugLog;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.event.RewardEarnedEvent;

import org.greenrobot.eventbus.EventBus;

public final class AdRewardHandler implements OnUserEarnedRewardListener, OnCompleteListener {

    public static final AdRewardHandler zeroInstance = new AdRewardHandler(0);

    public static final AdRewardHandler oneInstance = new AdRewardHandler(1);

    @Override
    public void onComplete(Task task) {
        DebugLog.logDebug("subscribeToTopic", "lang", task.isSuccessful());
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {

        try {
            String result = (String) AdState.serviceHub.cache.value;
            int count = Integer.parseInt(result);
            PlayConfig.INSTANCE.setPlaybackMode(PlayConfig.downloadCount + count);
        } catch (Exception e) {
            // Any failure in the try stores 1 instead of a sum. That includes a value that is not
            // a String, a null value, or a non-numeric one such as "abc", where parseInt throws
            // NumberFormatException.
            PlayConfig.INSTANCE.setPlaybackMode(1);
        }

        EventBus.getDefault().post(new RewardEarnedEvent());
    }

    public AdRewardHandler(int i) {}
}
