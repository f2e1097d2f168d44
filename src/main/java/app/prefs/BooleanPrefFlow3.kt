/*
 * Maps each incoming Preferences snapshot to the Boolean stored under key and hands it to
 * upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanPrefFlow3(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not Preferences fails the cast; an unset key sends defaultValue instead.
        upstream.emit(
            (value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue
        )
    }
}
