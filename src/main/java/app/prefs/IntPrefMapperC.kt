/*
 * Turns each preferences snapshot into the Int stored under one named key and hands it to the
 * wrapped collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.intPreferencesKey

class IntPrefMapperC(private val upstream: FlowCollector<Int>, private val key: String, private val defaultValue: Int) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val stored: Int? = value[intPreferencesKey(key)]
        // When the key is absent, defaultValue goes downstream in its place, one emission per
        // snapshot.
        upstream.emit(stored ?: defaultValue)
    }
}
