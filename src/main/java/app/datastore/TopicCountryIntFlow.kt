package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TopicCountryIntFlow(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any
) : Flow<Any> {
    // Key and default are fixed here; the constructor's key and default are not used.
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each collect call wraps the downstream collector afresh and subscribes to upstream
        // again, so separate collectors never share state.
        upstream.collect(TopicCountryCollector(collector, "TOPIC_COUNTRY", ""))
    }

    class TopicCountryCollector(
        private val collector: FlowCollector<Any>,
        private val key: String,
        private val defaultValue: Any
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Read through a string key built from the fixed name, as the country is stored; a
            // snapshot without that entry emits the default instead.
            val result = value[stringPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }
}
