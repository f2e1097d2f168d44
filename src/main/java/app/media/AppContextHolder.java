/*
 * Holds an application Context, which callers assign through the public static field, and a
 * coroutine exception handler that logs a marker and prints the stack trace of any uncaught
 * coroutine failure.
 */
package app.media;

import android.content.Context;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class AppContextHolder {

    public static final AppContextHolder INSTANCE = null;
    /**
     * Must be assigned before getAppContext is called, because nothing in this class sets it.
     */
    public static Context appContext;
    public static final CoroutineExceptionHandler exceptionHandler;

    static {
        // Logs uncaught coroutine exceptions
        final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
            public LoggingExceptionHandler(CoroutineContext.Key<?> key) {
                super(key);
            }

            @Override
            public void handleException(CoroutineContext context, Throwable exception) {
                DebugLog.logInfo("CoroutineException");
                exception.printStackTrace();
            }
        }
        // Registered under the standard CoroutineExceptionHandler key, so a coroutine context that
        // includes it routes uncaught exceptions to handleException.
        exceptionHandler = new LoggingExceptionHandler(CoroutineExceptionHandler.Key);
    }

    public static final Context getAppContext() {
        Context context = appContext;
        if (context != null) {
            return context;
        }
        // Reached only when appContext was never set. This call throws, so the null return below
        // is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("scontext");
        return null;
    }
}
