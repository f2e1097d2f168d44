/*
 * Wraps MyFavoriteViewModel.removeMulti for the given music ids as a suspend function of a
 * CoroutineScope.
 */
package app.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Removes the songs from the favourites (removeMulti). */
class RemoveFavoriteSuspend(
    private val viewModel: MyFavoriteViewModel,
    private val musicIds: List<Long>,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.removeMulti(musicIds)
}
