/*
 * Forwards the Int stored under key from each Preferences snapshot, or default when missing, so
 * forward sees one value per snapshot.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPrefFlow4(
    private val forward: FlowCollector<Any?>,
    private val key: String,
    private val default: Any?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        forward.emit(value[intPreferencesKey(key)] ?: default)
    }
}
