package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Forwards the double stored under keyName, or defaultValue when it is missing
class DoublePrefFlow6(
    val downstream: FlowCollector<Any?>,
    val keyName: String,
    val defaultValue: Any?
) : FlowCollector<Preferences> {

    /**
     * Runs for every Preferences snapshot, so a change to any other key re-emits this value
     * unchanged.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[doublePreferencesKey(keyName)] ?: defaultValue)
    }
}
