package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.longPreferencesKey as longKey

class LongPrefFlow2(
    private val upstream: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Long
) : FlowCollector<Preferences> {
    /**
     * Absent key and a stored defaultValue produce the same emission downstream.
     */
    override suspend fun emit(value: Preferences) {
        val prefValue = value[longKey(key)]
        upstream.emit(prefValue ?: defaultValue)
    }
}
