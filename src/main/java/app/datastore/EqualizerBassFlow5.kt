/*
 * Exposes a Boolean setting from an upstream Preferences flow through EqualizerBassCollector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EqualizerBassFlow<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: T
) : Flow<T> {

    /**
     * The key constructor argument is ignored, so lookups always use "eaualizer_bass_value", with
     * defaultValue as the fallback.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(
        collector: FlowCollector<T>
    ) = upstream
            .collect(EqualizerBassCollector(collector, "eaualizer_bass_value", defaultValue))
}
