/*
 * Maps each Preferences snapshot to the string stored under key and passes it to upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlayConfigStringFlow24(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Missing strings become defaultValue. An empty stored string is still a present value, so
        // it is forwarded.
        upstream.emit(value[stringPreferencesKey(key)] ?: defaultValue)
    }
}
