/*
 * Forwards, for each Preferences snapshot, the Int stored under key, or defaultValue when it is
 * missing.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class EqualizerBassMapper<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A stored 0 is still emitted; only absence yields defaultValue.
        val stored = (value as Preferences)[intPreferencesKey(key)]
        collector.emit(stored ?: defaultValue)
    }
}
