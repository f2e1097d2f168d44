/*
 * Turns each preferences snapshot into the Boolean stored under one named key and passes it on to
 * the wrapped collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanPrefMapper(private val upstream: FlowCollector<Boolean>, private val key: String, private val defaultValue: Boolean) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val stored: Boolean? = value[booleanPreferencesKey(key)]
        // A snapshot without the key still emits once, carrying defaultValue, so the wrapped
        // collector never misses a snapshot.
        upstream.emit(stored ?: defaultValue)
    }
}
