/*
 * Streams an Int setting from upstream Preferences through EqualizerVirtualizerCollector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EqualizerVirtualizerFlow<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: T
) : Flow<T> {

    /**
     * The key argument is not used, so every snapshot is read at "eaualizer_virtualizer_value",
     * and defaultValue is emitted when that entry is absent.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(
        collector: FlowCollector<T>
    ) = upstream
            .collect(EqualizerVirtualizerCollector<T>(collector as FlowCollector<Any?>, "eaualizer_virtualizer_value", defaultValue))
}
