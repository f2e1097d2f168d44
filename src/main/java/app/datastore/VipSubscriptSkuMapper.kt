/*
 * Emits, for each Preferences snapshot, the Boolean stored under key, or defaultValue if there is
 * none.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class VipSubscriptSkuMapper<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A stored false is emitted unchanged; only absence brings in defaultValue.
        val stored = (value as Preferences)[booleanPreferencesKey(key)]
        collector.emit(stored ?: defaultValue)
    }
}
