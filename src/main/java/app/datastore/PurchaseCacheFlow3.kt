package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * defaultValue is discarded, while key is kept and passed through to each new collector.
 */
internal class PurchaseCacheFlow<T>(
    private val upstream: Flow<Preferences>,
    private val key: String,
    defaultValue: T
) : Flow<T> {

    // Falls back to an empty string instead of the given default
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(
        collector: FlowCollector<T>
    ) = upstream
            .collect(PurchaseCacheCollector(collector, key, "" as T))
}
