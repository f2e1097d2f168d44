/*
 * Collects Preferences snapshots, pulls the Int stored under key from each, and hands it to the
 * wrapped collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPrefMapper(private val upstream: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If no Int is stored under key, defaultValue is forwarded instead.
        upstream.emit(value[intPreferencesKey(key)] ?: defaultValue)
    }
}
