/*
 * Static holder for the application Context and for one shared coroutine exception handler, which
 * the static block builds once at class load.
 */
package app.util;

import android.content.Context;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class AppContextHolder {
    public static final AppContextHolder INSTANCE = null;

    public static Context appContext;

    /**
     * appContext must be assigned before the first call; if it is null, "scontext" is passed to
     * a4.p_2.o and then throw null raises a NullPointerException.
     */
    public static final Context getAppContext() {
        Context context = appContext;
        if (context == null) {
            a4.p_2.o("scontext");
            throw null;
        }
        return context;
    }

    /**
     * 全局异常处理者
     */
    public static final CoroutineExceptionHandler exceptionHandler;

    static {
        CoroutineExceptionHandler.a_2 key = CoroutineExceptionHandler.a_2.a;
        final class LoggingExceptionHandler extends zc.a_2 implements CoroutineExceptionHandler {
            public LoggingExceptionHandler(CoroutineExceptionHandler.a_2 handlerKey) {
                super(handlerKey);
            }

            @Override
            public void handleException(zc.f_2 coroutineContext, Throwable exception) {
                // The handler only logs a fixed tag and prints the stack trace; it never rethrows
                // the exception.
                LogUtils.logDebug("CoroutineException");
                exception.printStackTrace();
            }
        }
        exceptionHandler = new LoggingExceptionHandler(key);
    }
}
