/*
 * Reads each Preferences snapshot for a Double entry under key and emits it, or defaultValue when
 * no such entry exists.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ManageSubscriptionMapper<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Non-Preferences input throws here and ends collection.
        val stored = (value as Preferences)[doublePreferencesKey(key)]
        collector.emit(stored ?: defaultValue)
    }
}
