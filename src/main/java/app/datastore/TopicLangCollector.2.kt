package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class TopicLangCollector<T>(private val collector: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    /**
     * Reads key as a String preference, as the language is stored; a missing entry emits
     * defaultValue, which may be null.
     */
    override suspend fun emit(value: Any?) {
        collector.emit((value as Preferences).get(stringPreferencesKey(key)) ?: defaultValue)
    }

}
