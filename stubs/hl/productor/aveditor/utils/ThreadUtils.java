// Stand-in for the native AV editor's ThreadUtils (hl.productor.aveditor, not served): waits on a
// latch up to a timeout, ignoring interrupts (the interrupt flag is restored afterwards); runs a
// task at the front of a handler's queue and waits for its result.
package hl.productor.aveditor.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    /** The audio track only holds one; nothing checks threads here. */
    public static class ThreadChecker {
    }

    public static boolean awaitUninterruptibly(CountDownLatch latch, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return latch.await(Math.max(0, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt();
        }
    }

    public static void invokeAtFrontUninterruptibly(Handler handler, Runnable runnable) {
        invokeAtFrontUninterruptibly(handler, () -> {
            runnable.run();
            return null;
        });
    }

    /** Runs the call on the handler's thread (inline when already there) and returns its result. */
    public static <V> V invokeAtFrontUninterruptibly(Handler handler, Callable<V> callable) {
        Object[] result = new Object[1];
        Exception[] error = new Exception[1];
        Runnable task = () -> {
            try {
                result[0] = callable.call();
            } catch (Exception e) {
                error[0] = e;
            }
        };
        if (Looper.myLooper() == handler.getLooper()) {
            task.run();
        } else {
            CountDownLatch done = new CountDownLatch(1);
            handler.postAtFrontOfQueue(() -> {
                task.run();
                done.countDown();
            });
            awaitUninterruptibly(done, Long.MAX_VALUE / 2);
        }
        if (error[0] != null) throw new RuntimeException(error[0]);
        @SuppressWarnings("unchecked") V value = (V) result[0];
        return value;
    }
}
