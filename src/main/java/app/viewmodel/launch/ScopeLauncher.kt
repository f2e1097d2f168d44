package app.viewmodel.launch

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The exception handler of a view model's launch: an exception that escapes the launched block is
 * logged with the view model it came from.
 */
class ScopeLauncher(key: CoroutineContext.Key<*>, val viewModel: Any?) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("launch", "uncaught in " + viewModel?.javaClass?.simpleName, exception)
    }
}
