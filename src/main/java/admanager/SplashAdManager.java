package admanager;

/**
 * The splash interstitial (AdPlacementLists.BANNER_HIGH_ONLY by default).
 */
public final class SplashAdManager extends PlacementAdManager {
    public static volatile SplashAdManager instance;
}
