/*
 * Projects each Preferences snapshot of an upstream flow onto one double entry. Every emission
 * that passes the cast produces one downstream emission, in the same order.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePrefFlow(private val flow: Flow<Any?>,private val key: String, private val defaultValue: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(DoublePrefCollector(collector,key, defaultValue))
    }

    class DoublePrefCollector<T>(private val collector: FlowCollector<Any?>,private val key: String, private val defaultValue: Any?) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // 获取值，如果为 null 则使用默认值
            val result = (value as Preferences)[doublePreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }




}
