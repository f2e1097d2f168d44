/*
 * Reads one boolean entry from each Preferences snapshot and passes it downstream. If the key is
 * unset, the default is sent instead; with a default of false, an empty store yields false.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceMapper(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Any?> {

    /**
     * A value that is not Preferences fails the cast and throws, which ends the collection.
     */
    override suspend fun emit(value: Any?) {
        collector.emit(
            (value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue
        )
    }
}
