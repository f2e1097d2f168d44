/*
 * Maps each Preferences snapshot from upstream to the Int stored under key, and forwards
 * defaultValue when that entry is absent. Any value that is not Preferences fails the cast.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class AppEvaluateStatusCollector<T>(private val collector: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit((value as Preferences).get(intPreferencesKey(key)) ?: defaultValue)
    }

}
