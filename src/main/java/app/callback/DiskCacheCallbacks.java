/*
 * Static hooks for disk cache listener events; neither uses the listener, and only the
 * loaded-entry hook does anything, passing the key to Intrinsics.e.
 */
package app.callback;

import com.mopub.common.CacheService;

import kotlin.jvm.internal.Intrinsics;

public final class DiskCacheCallbacks {
    public static void notifyEntryLoaded(CacheService.DiskLruCacheListener listener, String key, byte[] bytes) {
        Intrinsics.e(key, "key");
    }

    public static void notifyEntryRemoved(CacheService.DiskLruCacheListener listener, boolean isRemoved) {
    }
}
