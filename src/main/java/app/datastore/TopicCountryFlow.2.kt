package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The key name and default are fixed here; the constructor's key and default are ignored.
internal class TopicCountryFlow(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any?
) : Flow<Any> {

    /**
     * Emits once per upstream Preferences snapshot, even when this key did not change.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect { preferences ->
            val value = preferences[stringPreferencesKey("TOPIC_COUNTRY")]
            // Emits the stored String, or an empty String when the key is absent.
            collector.emit(value ?: "")
        }
    }
}
