/*
 * Groups one fixed set of shared helpers created together with the hub. These are indexed tasks
 * and ad variants, each built with its own number, plus a cache, a local store and an ad registry.
 */
package ads;

import cache.CacheStore;
import storage.LocalStore;
import tasks.IndexedTask;

public final class ServiceHub {
    public final IndexedTask hotStartSwitch = new IndexedTask(2);
    public final CacheStore cache = new CacheStore();
    public final IndexedTask splashAd = new IndexedTask(3);
    public final IndexedTask playerBanner = new IndexedTask(4);
    public final AdVariant homeInterstitial = new AdVariant(0);
    public final AdVariant secondLimiter = new AdVariant(1);
    public final IndexedTask bannerConfig = new IndexedTask(5);
    public final IndexedTask nativeConfig = new IndexedTask(7);
    public final AdVariant thirdLimiter = new AdVariant(2);
    public final AdVariant fourthLimiter = new AdVariant(3);
    public final LocalStore store = new LocalStore();
    public final AdRegistry registry = new AdRegistry();
}
