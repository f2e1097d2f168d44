/*
 * Collects a Preferences flow and forwards, per snapshot, the Long stored under the given key name
 * to the downstream collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class TopicCountryLongCollector(
    private val downstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val stored = value[longPreferencesKey(key)]
        // Absent entries forward defaultValue, possibly null.
        downstream.emit(stored ?: defaultValue)
    }
}
