package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BluetoothOnAutoPlayMapper<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Looked up by a Float key; a missing entry emits defaultValue rather than null.
        val stored = (value as Preferences)[floatPreferencesKey(key)]
        collector.emit(stored ?: defaultValue)
    }
}
