package app.viewmodel

import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Replaces the play queue by the songs ids and plays the first (ReplacePlayQueueContinuation). */
class ReplacePlayQueueJob(
    private val viewModel: PlayQueueViewModel, private val ids: List<Long>, private val fragment: FragmentActivity,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ReplacePlayQueueContinuation(viewModel, ids, fragment).invoke()
}
