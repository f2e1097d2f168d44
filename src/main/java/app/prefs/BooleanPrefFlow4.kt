/*
 * Turns each collected Preferences snapshot into the Boolean stored under key and emits it to
 * upstream, substituting default when that key is unset.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefFlow4(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val default: Any?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent entry yields null here, so a null default sends null downstream.
        val result = value[booleanPreferencesKey(key)] ?: default
        upstream.emit(result)
    }
}
