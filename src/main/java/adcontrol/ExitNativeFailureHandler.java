package adcontrol;

import ads.ExitNativeAdManager;

/**
 * Told when the exit-screen native ad fails to load: the request is over, so the next exit may ask again.
 */
public class ExitNativeFailureHandler {
    public static ExitNativeFailureHandler instance;

    public void onLoadFailed() {
        ExitNativeAdManager.getInstance().loading = false;
    }
}
