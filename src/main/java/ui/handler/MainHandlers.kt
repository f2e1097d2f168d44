/*
 * Builds handlers whose messages are asynchronous when requested, and keeps one for the main
 * looper that is left null if creating it throws.
 */
package ui.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

object MainHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    private val mainHandler: HandlerContext? = runCatching {
        HandlerContext(createHandler(Looper.getMainLooper(), true), null, false)
    }.getOrNull()

    @VisibleForTesting
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above, the public static createAsync is invoked through
                // reflection.
                return Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            // Below API 28, the constructor taking an async flag is looked up. Only
            // NoSuchMethodException falls back to a plain Handler; other reflection errors
            // propagate to the caller.
            try {
                return Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
            }
        }
        return Handler(looper)
    }
}
