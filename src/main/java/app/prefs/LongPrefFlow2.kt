/*
 * Reads the Long under the key from each incoming DataStore Preferences snapshot and forwards it
 * to upstream; because a missing key yields null, defaultValue is emitted in that case.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.longPreferencesKey

class LongPrefFlow2(
    private val upstream: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Long
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val prefValue = value[longPreferencesKey(key)]
        upstream.emit(prefValue ?: defaultValue)
    }
}
