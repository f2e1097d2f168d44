package cache;

/**
 * A single cached value of the ad hub; it holds an empty string until assigned.
 */
public final class CacheStore {
    public Object value = "";
}
