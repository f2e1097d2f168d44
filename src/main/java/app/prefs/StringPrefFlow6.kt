/*
 * Sends forward the String stored under key in each Preferences snapshot, or default when that key
 * is absent, one emission per snapshot.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringPrefFlow6(
    private val forward: FlowCollector<Any?>,
    private val key: String,
    private val default: Any?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        forward.emit(value[stringPreferencesKey(key)] ?: default)
    }
}
