/*
 * Each collected Preferences snapshot yields one emission to upstream: the String under key, or
 * default when no such entry exists.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringPrefFlowAlt(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val default: Any?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        upstream.emit(value[stringPreferencesKey(key)] ?: default)
    }
}
