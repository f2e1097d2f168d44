// Stand-in for the native AV editor's worker pool (hl.productor.aveditor.utils): runs a task on
// its own thread and waits for it at most the given time.
package hl.productor.aveditor.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ANRAvoidThreadPool {
    private static final ANRAvoidThreadPool INSTANCE = new ANRAvoidThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ANRAvoidThreadPool getInstance() {
        return INSTANCE;
    }

    /** The task's result, or null when it fails or takes longer than timeoutMs. */
    public <T> T invokeAtFrontUninterruptibly(Callable<T> task, long timeoutMs) {
        Future<T> future = executor.submit(task);
        try {
            return future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            future.cancel(true);
            return null;
        }
    }
}
