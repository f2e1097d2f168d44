/*
 * Each Preferences snapshot becomes the boolean stored under the given name, or the default when
 * that entry is unset. Input that is not Preferences throws at the cast.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class EqualizerEnableMapper(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Any?> {

    // The stored value is read as a boolean key
    override suspend fun emit(value: Any?) {
        collector.emit((value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue)
    }
}
