/*
 * Maps each Preferences snapshot to the Boolean stored under key and forwards it downstream. When
 * the store has no such entry, it forwards defaultValue instead, which may be null.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ManageSubscriptionCollector<T>(private val collector: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit((value as Preferences).get(booleanPreferencesKey(key)) ?: defaultValue)
    }

}
