package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class OpenDateMapper(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Looks the name up as a boolean key, so downstream receives a Boolean or the given
        // default; non-Preferences input throws.
        collector.emit((value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue)
    }
}
