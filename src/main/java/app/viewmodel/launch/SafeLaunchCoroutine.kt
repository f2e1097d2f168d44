/*
 * Runs a suspending block so that any throwable is mapped by ErrorMapper to an ApiError, passed to
 * onError and printed, and onFinally runs whether the block succeeded or failed.
 * SafeLaunchCoroutine packs the three handlers into a function object that does this on the scope
 * it is invoked with.
 */
package app.viewmodel.launch

import app.media.ErrorMapper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun CoroutineScope.safeLaunch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (ApiError) -> Unit,
    onFinally: () -> Unit,
) {
    try {
        block()
    } catch (e: Throwable) {
        onError(ErrorMapper.toApiError(e))
        e.printStackTrace()
    } finally {
        onFinally()
    }
}

/** The block a view model launches: runs block through safeLaunch with its handlers. */
class SafeLaunchCoroutine(
    val block: suspend CoroutineScope.() -> Unit,
    val onError: (ApiError) -> Unit,
    val onComplete: () -> Unit,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.safeLaunch(block, onError, onComplete)
    }
}
