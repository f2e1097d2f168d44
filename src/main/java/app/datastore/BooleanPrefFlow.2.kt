/*
 * Adapts a flow of Preferences snapshots into a flow of one boolean setting. Each collect
 * subscribes to the upstream through a fresh collector that carries the caller's key and default.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefFlow(private val flow: Flow<Any?>,private val key: String, private val defaultValue: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(BooleanPrefCollector(collector,key, defaultValue))
    }

    class BooleanPrefCollector<T>(private val collector: FlowCollector<Any?>,private val key: String, private val defaultValue: Any?) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // 获取值，如果为 null 则使用默认值
            val result = (value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }




}
