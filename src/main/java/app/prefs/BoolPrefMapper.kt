/*
 * Reads one Boolean setting from each Preferences snapshot it collects and passes the result on to
 * the wrapped collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BoolPrefMapper(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key sends defaultValue instead, which may itself be null.
        upstream.emit(value[booleanPreferencesKey(key)] ?: defaultValue)
    }
}
