/*
 * Exposes one string setting from a flow of Preferences snapshots. Collecting it collects the
 * upstream, and every snapshot yields the stored string or the caller's default.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPrefFlow(private val flow: Flow<Any?>,private val key: String, private val defaultValue: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(StringPrefCollector(collector,key, defaultValue))
    }

    class StringPrefCollector<T>(private val collector: FlowCollector<Any?>,private val key: String, private val defaultValue: Any?) : FlowCollector<T> {
        override suspend fun emit(value: T) {

            // 获取值，如果为 null 则使用默认值
            val result = (value as Preferences)[stringPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }




}
