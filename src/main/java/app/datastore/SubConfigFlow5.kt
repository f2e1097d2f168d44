/*
 * Maps each upstream Preferences snapshot to the Boolean under "SUB_CONFIG" and forwards it to the
 * caller's collector through the nested collector. When the key is absent, the fallback supplied
 * by collect is emitted instead, so downstream never receives null.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubConfigFlow5<T>(
    private val upstream: Flow<T>,
    key: String,
    defaultValue: T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(SubConfigCollector(collector,"SUB_CONFIG", "" as T))
    }

    class SubConfigCollector<T>(
        private val collector: FlowCollector<T>,
        private val key: String,
        private val defaultValue: T
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The upstream flow must emit Preferences, or this cast throws.
            val preferences = value as Preferences
            val realValue = preferences[booleanPreferencesKey(key)] ?: defaultValue
            // 转化成上一层支持的
            collector.emit(realValue as T)
        }
    }
}
