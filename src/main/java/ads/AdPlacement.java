package ads;

/**
 * One ad placement of a rotation: its key (an AdPlacementLists entry) is also the ad unit it loads.
 */
public final class AdPlacement {
    public final String id;

    public AdPlacement(String id) {
        this.id = id;
    }
}
