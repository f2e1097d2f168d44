/*
 * Turns each preferences snapshot into the String stored under one named key and hands it to the
 * wrapped collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPrefMapper2(private val upstream: FlowCollector<String>, private val key: String, private val defaultValue: String) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val stored: String? = value[stringPreferencesKey(key)]
        // A missing key emits defaultValue instead of skipping, so every snapshot yields one value
        // downstream.
        upstream.emit(stored ?: defaultValue)
    }
}
