package ads;

import cache.CacheStore;
import storage.LocalStore;
import tasks.IndexedTask;

/**
 * Every field is built once, in declaration order, when the hub is constructed. IndexedTask
 * indices 2, 3, 4, 5, 7 and AdVariant indices 0–3 are each distinct.
 */
public final class ServiceHub {
    public final IndexedTask primaryQueue = new IndexedTask(2);
    public final CacheStore cache = new CacheStore();
    public final IndexedTask secondaryQueue = new IndexedTask(3);
    public final IndexedTask tertiaryQueue = new IndexedTask(4);
    public final AdVariant firstLimiter = new AdVariant(0);
    public final AdVariant secondLimiter = new AdVariant(1);
    public final IndexedTask quaternaryQueue = new IndexedTask(5);
    public final IndexedTask quinaryQueue = new IndexedTask(7);
    public final AdVariant thirdLimiter = new AdVariant(2);
    public final AdVariant fourthLimiter = new AdVariant(3);
    public final LocalStore store = new LocalStore();
    public final AdRegistry registry = new AdRegistry();
    // The names the callers read these slots under.
    public final IndexedTask hotStartSwitch = primaryQueue;
    public final IndexedTask splashAd = secondaryQueue;
    public final IndexedTask playerBanner = tertiaryQueue;
    public final IndexedTask bannerConfig = quaternaryQueue;
    public final IndexedTask nativeConfig = quinaryQueue;
    public final AdVariant homeInterstitial = firstLimiter;
}
