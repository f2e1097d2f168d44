/*
 * Runs Runnables on Workers that subclasses create. Scheduler.scheduleDelayed makes a fresh worker
 * for each call and wraps the task in a ScheduledRunnable. That wrapper is the returned Disposable
 * and disposes its worker once the task finishes. A Worker only has to supply scheduleDelayed; its
 * schedule and now are built on it.
 */
package reactive.core;

import disposables.Disposable;
import schedulers.ExecutorWorker;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    static {
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }

    public abstract Worker createWorker();

    public Disposable schedule(Runnable run) {
        return scheduleDelayed(run, 0L, TimeUnit.NANOSECONDS);
    }

    public Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
        // Each call gets its own worker, so disposing the returned handle tears down only this
        // task's worker.
        Worker worker = createWorker();

        Objects.requireNonNull(run, "run is null");

        ScheduledRunnable sr = new ScheduledRunnable(run, worker);
        worker.scheduleDelayed(sr, delay, unit);

        return sr;
    }

    public static abstract class Worker implements Disposable {
        public long now(TimeUnit unit) {
            // Truncates toward the requested unit, so 1500 ms read in SECONDS gives 1.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public Disposable schedule(Runnable run) {
            return scheduleDelayed(run, 0L, TimeUnit.NANOSECONDS);
        }

        public abstract Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit);
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {

        public final Runnable delegate;
        public final Worker worker;
        public Thread runner;

        public ScheduledRunnable(Runnable delegate, Worker worker) {
            this.delegate = delegate;
            this.worker = worker;
        }

        @Override
        public void run() {
            // The running thread is recorded so that dispose can tell a call made from inside the
            // task itself.
            runner = Thread.currentThread();
            try {
                delegate.run();
            } finally {
                // Disposal runs whether the task returns or throws. runner is cleared afterwards,
                // so later dispose calls fall through to worker.dispose().
                dispose();
                runner = null;
            }
        }

        @Override
        public void dispose() {
            // Disposing from the running thread shuts an executor worker down directly
            if (runner == Thread.currentThread() && worker instanceof ExecutorWorker) {
                ExecutorWorker exec = (ExecutorWorker) worker;
                // The disposed flag ensures the executor is shut down at most once, even if
                // dispose is called repeatedly.
                if (!exec.disposed) {
                    exec.disposed = true;
                    exec.executor.shutdown();
                }
                return;
            }

            worker.dispose();
        }
    }
}
