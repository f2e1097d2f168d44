/*
 * Maps every Preferences snapshot to the Double stored under key and emits that to the wrapped
 * collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePrefMapper(private val upstream: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Without a stored entry for key, defaultValue is emitted, possibly null.
        upstream.emit(value[doublePreferencesKey(key)] ?: defaultValue)
    }
}
