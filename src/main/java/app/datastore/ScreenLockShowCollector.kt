package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenLockShowCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    val default: Any
) : FlowCollector<Preferences> {

    /**
     * Reads a Boolean key, as the switch is stored, and emits per snapshot, so unrelated writes
     * repeat the current value downstream.
     */
    override suspend fun emit(value: Preferences) {
        // Stored value, or the default when the key is absent
        val _result = (value[booleanPreferencesKey(key)] ?: default)

        collector.emit(_result)
    }
}
