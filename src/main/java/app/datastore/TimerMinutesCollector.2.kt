package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class TimerMinutesCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Upstream must emit Preferences snapshots; any other value throws ClassCastException
        // here.
        val prefs = value as Preferences
        // Reads the int the minutes are stored as; an absent key emits defaultValue instead.
        val result = prefs[intPreferencesKey(key)] ?: defaultValue
        collector.emit(result)
    }
}
