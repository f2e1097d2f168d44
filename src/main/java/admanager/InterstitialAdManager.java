package admanager;

/**
 * The interstitial of the in-app placements (AdPlacementLists.ALL_TIERS_ORDER by default).
 */
public final class InterstitialAdManager extends PlacementAdManager {
    public static volatile InterstitialAdManager instance;
}
