/*
 * Maps each Preferences snapshot from an upstream flow to the value under one float key and emits
 * it downstream in order, falling back to a default when the key is absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppEvaluateStatusFlow4(private val flow: Flow<Any?>, key: String, defaultValue: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The key "app_evaluate_status" and the default false are fixed here, so a missing entry
        // emits the Boolean false rather than a Float.
        flow.collect(AppEvaluateStatusCollector(collector,"app_evaluate_status", false))
    }

    class AppEvaluateStatusCollector<T>(private val collector: FlowCollector<Any?>,private val key: String, private val defaultValue: Any?) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // 获取值，如果为 null 则使用默认值
            val result = (value as Preferences)[floatPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }

}
