package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each Preferences snapshot to the "IS_RADIO_PLAYING_TYPE" boolean, or false when absent.
internal class RadioPlayingTypeFlow(
    private val upstream: Flow<Any?>,
    key: String,
    defaultValue: Any?
) : Flow<Any?> {
    /**
     * Reads the fixed key "IS_RADIO_PLAYING_TYPE" as a boolean, as the flag is stored; when it is
     * missing, false is emitted.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(RadioPlayingTypeCollector(collector, "IS_RADIO_PLAYING_TYPE", false))
    }

    private class RadioPlayingTypeCollector(
        private val collector: FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // A null or non-Preferences upstream value makes this cast throw.
            val prefs = value as Preferences
            val result = prefs[booleanPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }
}
