package app.viewmodel.launch

import app.media.ErrorMapper
import kotlinx.coroutines.CoroutineScope

/**
 * Any Throwable from block, cancellation included, goes to onError, and onFinally runs in every
 * case.
 */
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
