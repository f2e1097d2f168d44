package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BluetoothOnAutoPlayMapper<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Looked up by a Boolean key, as the switch is stored; a missing entry emits defaultValue
        // rather than null.
        val stored = (value as Preferences)[booleanPreferencesKey(key)]
        collector.emit(stored ?: defaultValue)
    }
}
