package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class OpenDateMapper(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Looks the name up as a string key, as the date is stored, so downstream receives a String
        // or the given default; non-Preferences input throws.
        collector.emit((value as Preferences)[stringPreferencesKey(key)] ?: defaultValue)
    }
}
