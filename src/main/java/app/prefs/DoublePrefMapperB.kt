/*
 * Turns each preferences snapshot into the Double stored under one named key and hands it to the
 * wrapped collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.doublePreferencesKey

class DoublePrefMapperB(private val upstream: FlowCollector<Double>, private val key: String, private val defaultValue: Double) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val stored: Double? = value[doublePreferencesKey(key)]
        // When the key is absent, defaultValue is sent, so the wrapped collector gets one value
        // per snapshot.
        upstream.emit(stored ?: defaultValue)
    }
}
