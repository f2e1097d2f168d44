/*
 * Holds a main-looper handler built once through the extension below, which returns a plain or an
 * asynchronous handler depending on the flag and the API level.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandler {

    /**
     * Any exception during construction leaves INSTANCE null instead of failing the object's
     * initialisation.
     */
    private val INSTANCE = runCatching {
        ActionHandler(Looper.getMainLooper().createHandler(returnChoreographer = true), null, false)
    }.getOrNull()

    // Creates an asynchronous handler through reflection when requested and available.
    @JvmStatic
    fun Looper.createHandler(returnChoreographer: Boolean): Handler = when {
        !returnChoreographer -> Handler(this)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler::class.java
            .getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, this) as Handler
        else -> try {
            // Below P, this tries the three-argument constructor with the async flag set to true.
            // If that constructor is missing, it falls back to a plain handler.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.java
            ).newInstance(this, null, true)
        } catch (e: NoSuchMethodException) {
            Handler(this)
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
