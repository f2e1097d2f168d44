package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Both key and defaultValue are discarded; only upstream affects what collectors receive.
 */
internal class PlayQueueInfoFlow5<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: T
) : Flow<T> {

    // Always reads the fixed key with an empty string as fallback
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(
        collector: FlowCollector<T>
    ) = upstream
            .collect(PlayQueueInfoCollector(collector as FlowCollector<T?>, "PLAYQUEUE_INFO", "" as T))
}
