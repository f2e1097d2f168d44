/*
 * Creates executors by numeric pool type and caches them by type in a map of weak references.
 * Repeated calls share one pool while it is still strongly held elsewhere, and a fresh pool is
 * built once it has been collected.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {

    public static HashMap<String, WeakReference<ExecutorService>> pools = new HashMap<>();

    public ThreadPools() {
    }

    public static ExecutorService getThreadPool(int poolType) {
        ExecutorService threadPool;
        // The cache key is the type plus an underscore; for example, 3 gives "3_".
        String key = poolType + "_";
        Intrinsics.checkNotNullParameter(new Object[]{"ThreadUtil", "getThreadPool key:" + key + " poolType:" + poolType + " category:default"}, "msgs");
        WeakReference<ExecutorService> reference = pools.get(key);
        if (reference != null) {
            if (reference.get() != null) {
                return reference.get();
            }
            // Drops the entry whose pool was collected before building a replacement.
            pools.remove(key);
        }
        // Type 2 is fixed and type 3 is scheduled, both sized to the processor count; 4 is
        // single-threaded, 5 is scheduled with one thread, and any other value is cached.
        if (poolType == 2) {
            threadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 1);
        } else {
            switch (poolType) {
                case 3:
                    threadPool = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 1);
                    break;
                case 4:
                    threadPool = Executors.newSingleThreadExecutor();
                    break;
                case 5:
                    threadPool = Executors.newScheduledThreadPool(1);
                    break;
                default:
                    threadPool = Executors.newCachedThreadPool();
                    break;
            }
        }
        if (threadPool != null) {
            pools.put(key, new WeakReference<>(threadPool));
            Intrinsics.checkNotNullParameter(new Object[]{"ThreadUtil",
                    new StringBuilder("getThreadPool threadPool:").append(threadPool.toString()).toString()}, "msgs");
        }
        return threadPool;
    }
}
