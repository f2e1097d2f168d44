package ads;

import android.content.Context;

/**
 * Ad dimensions worked out at start (MainActivity.initThirdPartySdks): the width in dp of the
 * adaptive banners, handed to the banner manager before any ad loads.
 */
public class DimenUtils {
    public static DimenUtils instance;
    public int adWidth;

    public static DimenUtils getInstance() {
        if (instance == null) {
            instance = new DimenUtils();
        }
        return instance;
    }

    public void init(Context context, int adWidth) {
        this.adWidth = adWidth;
        BannerAdManager2.getInstance().adWidth = adWidth;
    }
}
