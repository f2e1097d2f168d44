package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BluetoothAutoPlayCollector<T>(private val collector: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    /**
     * Reads key as a Boolean preference, as the switch is stored; an absent entry emits
     * defaultValue unchanged, even if null.
     */
    override suspend fun emit(value: Any?) {
        collector.emit((value as Preferences).get(booleanPreferencesKey(key)) ?: defaultValue)
    }

}
