/*
 * Turns each preferences snapshot into the Float stored under one named key and passes it on to
 * the wrapped collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.floatPreferencesKey

class FloatPrefMapper(private val upstream: FlowCollector<Float>, private val key: String, private val defaultValue: Float) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val stored: Float? = value[floatPreferencesKey(key)]
        // An absent key still emits once, carrying defaultValue, so the wrapped collector sees
        // every snapshot.
        upstream.emit(stored ?: defaultValue)
    }
}
