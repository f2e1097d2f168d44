/*
 * Pulls the Long saved under key out of every Preferences snapshot and re-emits it to the wrapped
 * collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPrefMapperSecond(private val upstream: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key causes defaultValue, possibly null, to be emitted instead.
        upstream.emit(value[longPreferencesKey(key)] ?: defaultValue)
    }
}
