/*
 * Relays, per Preferences snapshot, the Double stored under key to upstream, falling back to
 * default, possibly null, when nothing is stored.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePrefFlow3(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val default: Any?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        upstream.emit(value[doublePreferencesKey(key)] ?: default)
    }
}
