package app.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Stores the favourites' order as the order of musicIds (saveFavoriteOrder). */
class UpdateFavoriteOrderCoroutine(
    private val viewModel: MyFavoriteViewModel, private val musicIds: List<Long>,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.saveFavoriteOrderInBackground(musicIds)
}
