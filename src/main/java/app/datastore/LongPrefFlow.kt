/*
 * Wraps an upstream flow of Preferences so that collectors receive only the long value stored
 * under one key, or a default when that key has no entry.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPrefFlow(private val flow: Flow<Any?>,private val key: String, private val defaultValue: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Nothing is read until collect runs, and each call starts its own collection of the
        // upstream flow.
        flow.collect(LongPrefCollector(collector,key, defaultValue))
    }

    class LongPrefCollector<T>(private val collector: FlowCollector<Any?>,private val key: String, private val defaultValue: Any?) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // 获取值，如果为 null 则使用默认值
            val result = (value as Preferences)[longPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }




}
