/*
 * Handles uncaught exceptions by recording them with Crashlytics, then either ending the process
 * or finishing the last registered activity. setCurrentActivity supplies that activity, which is
 * held weakly under a lock. On the main thread, the handler keeps the app running by re-entering
 * the message loop after a crash.
 */
package analytics;

import android.app.Activity;
import android.os.Looper;

import java.lang.ref.WeakReference;

import app.media.DebugLog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * 全局异常捕捉
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance = new CrashHandler();
    public WeakReference<Activity> activityRef = null;
    public Object lock = new Object();

    public static CrashHandler getInstance() {
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }

    /**
     * Checks only the outermost 20 frames, scanning from the end of the trace. With 50 frames,
     * indices 49 down to 30 are examined for Choreographer.doFrame.
     */
    public final boolean isChoreographerFrame(Throwable ex) {
        boolean result;
        StackTraceElement[] stackTrace = ex.getStackTrace();

        final int len = stackTrace.length;

        for (int i = len - 1; i >= 0; i--) {

            if (len - i <= 20) {
                StackTraceElement element = stackTrace[i];
                result = "android.view.Choreographer".equals(element.getClassName())
                        && "Choreographer.java".equals(element.getFileName())
                        && "doFrame".equals(element.getMethodName());

                if (result) {
                    return true;
                }
            } else {
                break;
            }

        }
        return false;
    }

    /**
     * Re-registering the same activity is skipped; otherwise the reference is replaced under the
     * lock that finishOrExit reads with.
     */
    public void setCurrentActivity(Activity activity) {
        if ((this.activityRef != null) && (activity == (this.activityRef.get()))) {
            return;
        }

        synchronized (this.lock) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * With no registered, still-reachable activity, the process exits with status 0; otherwise
     * only that activity is finished.
     */
    public final void finishOrExit() {

        Activity activityTemp;
        if (this.activityRef == null) {
            activityTemp = null;
        } else {
            synchronized (this.lock) {
                activityTemp = this.activityRef.get();
            }
        }

        if (activityTemp == null) {
            System.exit(0);
        } else {
            activityTemp.finish();
        }

    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable e) {
        DebugLog.logInfo("Exception", e.getMessage());
        // The exception is recorded with the crash reporter before any exit.
        FirebaseCrashlytics.getInstance().recordException(e);
        // A crash during frame drawing ends the process at once instead of finishing an activity.
        if (isChoreographerFrame(e)) {
            System.exit(0);
        } else {
            finishOrExit();
            
            // On the main thread the looper is restarted in an endless loop so the thread keeps
            // handling messages. Each later throwable is handled the same way, by exiting or by
            // finishing the activity.
            if (thread == Looper.getMainLooper().getThread()) {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (final Throwable error) {
                        DebugLog.logInfo("UnExceptionManager", error.getMessage());
                        if (isChoreographerFrame(error)) {
                            System.exit(0);
                        }else {
                            finishOrExit();
                        }
                    }
                }
            }
        }

    }
}
