/*
 * Connects two SDK callbacks to one class. AppLovin MAX revenue callbacks go to the shared
 * AdRevenueTracker, and task completion results go to the debug log. Two ready-made instances
 * exist, and the int constructor argument is ignored.
 */
package analytics;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.media.AppContextHolder;
import app.media.DebugLog;

public final class AdRevenueListener implements OnCompleteListener, MaxAdRevenueListener {
    public static final AdRevenueListener revenueListener = new AdRevenueListener(0);
    public static final AdRevenueListener completeListener = new AdRevenueListener(1);

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
      AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).trackMaxAdRevenue(ad);
    }

    @Override
    public void onComplete(Task it) {
        DebugLog.logDebug("subscribeToTopic", "Country", it.isSuccessful());
    }

    public AdRevenueListener(int i) {}
}
