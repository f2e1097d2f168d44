/*
 * Restarts the rewarded-ad cycle after each full-screen session. On dismissal or on a show failure
 * it clears the manager's loading flag and, if the weakly held activity still exists, calls load
 * again so the next ad is requested in advance. Impression and show events only forward to the
 * base class.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedFullScreenCallback extends FullScreenContentCallback {
    public final RewardedAdManager manager;

    public RewardedFullScreenCallback(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Clearing the flag must come first, because load returns without doing anything while
        // loading is true.
        this.manager.loading = false;
        // The activity is held weakly, so after it has been collected no reload happens until
        // someone calls load again.
        if (this.manager.activityRef != null && this.manager.activityRef.get() != null) {
            RewardedAdManager manager = this.manager;
            manager.load(manager.activityRef.get());
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        this.manager.loading = false;
        if (this.manager.activityRef != null && this.manager.activityRef.get() != null) {
            RewardedAdManager manager = this.manager;
            manager.load(manager.activityRef.get());
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
