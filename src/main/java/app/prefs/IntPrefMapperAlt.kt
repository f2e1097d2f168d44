/*
 * For each Preferences snapshot, forwards the Int saved under key to the wrapped collector, one
 * value per snapshot.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPrefMapperAlt(private val upstream: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing entry forwards defaultValue, which the constructor allows to be null.
        upstream.emit(value[intPreferencesKey(key)] ?: defaultValue)
    }
}
