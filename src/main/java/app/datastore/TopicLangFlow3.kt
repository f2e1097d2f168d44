package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each Preferences snapshot to the "TOPIC_LANG" string, or "" when it is absent.
internal class TopicLangFlow3(
    private val upstream: Flow<Any?>,
    key: String,
    defaultValue: Any?
) : Flow<Any?> {
    /**
     * Reads the fixed key "TOPIC_LANG" as a string; when it is missing, the empty string "" is
     * emitted instead.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(TopicLangCollector(collector, "TOPIC_LANG", ""))
    }

    private class TopicLangCollector(
        private val collector: FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Upstream must emit Preferences snapshots; a null or any other value makes this cast
            // throw.
            val prefs = value as Preferences
            val result = prefs[stringPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }
}
