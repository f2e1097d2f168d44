/*
 * Maps each Preferences snapshot to the Boolean stored under key and forwards it to the wrapped
 * collector. When that entry is absent, it forwards defaultValue, so the output can be null.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ShowLanguageCodeCollector<T>(private val collector: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit((value as Preferences).get(booleanPreferencesKey(key)) ?: defaultValue)
    }

}
