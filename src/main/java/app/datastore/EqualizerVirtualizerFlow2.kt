package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each Preferences snapshot to the "eaualizer_virtualizer_value" int, or the given default when it is absent.
internal class EqualizerVirtualizerFlow2(
    private val upstream: Flow<Any?>,
    key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    /**
     * The key is always "eaualizer_virtualizer_value" read as an int; readers and writers must use
     * this exact string. A missing entry emits the constructor's default.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(EqualizerVirtualizerCollector(collector, "eaualizer_virtualizer_value", defaultValue))
    }

    private class EqualizerVirtualizerCollector(
        private val collector: FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // A null or non-Preferences upstream value makes this cast throw.
            val prefs = value as Preferences
            val result = prefs[intPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }
}
