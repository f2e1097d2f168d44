/*
 * Reads the Int under "VERSION_VALUE" from each upstream Preferences snapshot and re-emits it, or
 * the constructor's defaultValue when it is missing. The nested collector holds the downstream
 * collector, key and fallback. collect creates one per collection and passes upstream emissions
 * through it.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VersionValueFlow3<T>(
    private val upstream: Flow<T>,
    key: String,
    private val defaultValue: T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(VersionValueCollector(collector, "VERSION_VALUE", defaultValue))
    }

    class VersionValueCollector<T>(
        private val collector: FlowCollector<T>, private val key: String, private val defaultValue: T
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val preferences = value as Preferences
            // Example: a snapshot holding VERSION_VALUE = 3 emits 3, and a snapshot without it
            // emits defaultValue.
            val realValue = preferences[intPreferencesKey(key)] ?: defaultValue
            // 转化成上一层支持的
            collector.emit(realValue as T)
        }
    }
}
