/*
 * Reads one float setting from every Preferences snapshot an upstream flow emits and forwards it
 * downstream, using the caller's default when the entry is absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefFlow(private val flow: Flow<Any?>,private val key: String, private val defaultValue: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FloatPrefCollector(collector,key, defaultValue))
    }

    class FloatPrefCollector<T>(private val collector: FlowCollector<Any?>,private val key: String, private val defaultValue: Any?) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // 获取值，如果为 null 则使用默认值
            val result = (value as Preferences)[floatPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }




}
