package ads;

import com.music.player.ads.entity.ShuffleAdResponse;

/**
 * instance is not assigned in this class.
 */
public class ShuffleAdHolder {
    public static ShuffleAdHolder instance;

    static {
        // Creates a ShuffleAdResponse that is not kept when the class loads
        new ShuffleAdResponse();
    }
}
