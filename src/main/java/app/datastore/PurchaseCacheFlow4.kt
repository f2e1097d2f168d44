/*
 * Turns each upstream Preferences snapshot into the Float stored under the caller's key, or an
 * empty string when none is stored, so collectors may receive either type.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The fallback is fixed; the defaultValue argument is not used.
class PurchaseCacheFlow4<T>(private val upstream : Flow<Preferences>, private val key : String, defaultValue : T) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect {
            val  value : Any= it[floatPreferencesKey(key)] ?: ""
            collector.emit(value)
        }
    }

}
