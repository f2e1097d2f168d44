/*
 * Declares a static instance slot that nothing here fills; loading the class constructs one
 * ShuffleAdResponse.
 */
package app.ads;

import com.music.player.ads.entity.ShuffleAdResponse;

public class AdConfigHolder {

    public static AdConfigHolder instance;

    static {
        new ShuffleAdResponse();
    }
}
