/*
 * Turns each preferences snapshot into the Long stored under one named key and passes it on to the
 * wrapped collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.longPreferencesKey

class LongPrefMapper2(private val upstream: FlowCollector<Long>, private val key: String, private val defaultValue: Long) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val stored: Long? = value[longPreferencesKey(key)]
        // A snapshot lacking the key still emits once, carrying defaultValue, so the wrapped
        // collector sees every snapshot.
        upstream.emit(stored ?: defaultValue)
    }
}
