package ads;

/**
 * The interstitial limits read by AdLauncher: for back presses and for library plays, each a
 * triple of daily maximum, press interval and first-press mode (see AdVariant).
 */
public final class AdConfig {
    public static AdConfig current = new AdConfig(new AdVariant(1), new AdVariant(2));

    public final AdVariant backConfig;
    public final AdVariant musicConfig;

    public AdConfig(AdVariant backConfig, AdVariant musicConfig) {
        this.backConfig = backConfig;
        this.musicConfig = musicConfig;
    }
}
