// Stand-in for the native AV editor's ASyncExecutor (hl.productor.aveditor, not served): runs a
// task on a pool thread.
package hl.productor.aveditor.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ASyncExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void RunASyncTask(Runnable task) {
        POOL.execute(task);
    }
}
