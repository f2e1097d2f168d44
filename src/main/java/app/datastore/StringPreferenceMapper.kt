/*
 * Sends downstream the string stored under the given name in each Preferences snapshot, or the
 * default when none is stored. Input that is not Preferences throws at the cast.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceMapper(private val collector: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit((value as Preferences)[stringPreferencesKey(key)]?: defaultValue)
    }
}
