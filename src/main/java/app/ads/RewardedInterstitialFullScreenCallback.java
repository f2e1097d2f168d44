/*
 * Drives the reload cycle for RewardedInterstitialManager. When an ad is dismissed or fails to
 * show, it clears the manager's loading flag and, if the weakly held activity is still alive,
 * requests the next ad. Showing an ad changes nothing here.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedInterstitialFullScreenCallback extends FullScreenContentCallback {
    public final RewardedInterstitialManager manager;

    public RewardedInterstitialFullScreenCallback(RewardedInterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The flag is reset before load is called, because load skips the request while the flag
        // is true.
        manager.loading = false;
        if (manager.activityRef != null && manager.activityRef.get() != null) {
            manager.load(manager.activityRef.get());
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.loading = false;
        if (manager.activityRef != null && manager.activityRef.get() != null) {
            manager.load(manager.activityRef.get());
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        super.onAdShowedFullScreenContent();
    }
}
