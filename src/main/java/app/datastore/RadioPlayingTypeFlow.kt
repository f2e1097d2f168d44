package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each Preferences snapshot to the "IS_RADIO_PLAYING_TYPE" int, or false when it is absent.
internal class RadioPlayingTypeFlow(
    private val upstream: Flow<Any?>,
    key: String,
    defaultValue: Any?
) : Flow<Any?> {
    /**
     * Reads the fixed key "IS_RADIO_PLAYING_TYPE" as an int; when it is missing, false is emitted,
     * so subscribers may receive Int or Boolean.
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
            val result = prefs[intPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }
}
