package ads;

/**
 * One ad channel of a placement's list in the shuffle ad config: its ad unit id and network name.
 */
public class AdChannel {
    public String adId;
    public String name;
}
