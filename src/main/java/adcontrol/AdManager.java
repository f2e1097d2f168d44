package adcontrol;

import ads.NativeAdHolder;

/**
 * Told when the studio native ad fails to load: the request is over, so a later show may ask
 * again. Its caller is NativeAdHolder.
 */
public class AdManager {
    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void onLoadFailed() {
        NativeAdHolder.getInstance().loading = false;
    }
}
