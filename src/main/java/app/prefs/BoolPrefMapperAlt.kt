/*
 * Turns each collected Preferences snapshot into the Boolean stored under key and forwards it to
 * the wrapped collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BoolPrefMapperAlt(private val upstream: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Any snapshot lacking the key forwards defaultValue, so upstream sees one value per
        // snapshot.
        upstream.emit(value[booleanPreferencesKey(key)] ?: defaultValue)
    }
}
