/*
 * Holds one shared Runnable that does nothing when run and whose toString returns EmptyRunnable,
 * so callers can reuse a single instance.
 */
package util.empty;

public final class EmptyRunnables {
    public static final Runnable EMPTY_RUNNABLE = new EmptyRunnable();

    public static final class EmptyRunnable implements Runnable {
        @Override public void run() { }

        @Override public String toString() {
            return "EmptyRunnable";
        }
    }
}
