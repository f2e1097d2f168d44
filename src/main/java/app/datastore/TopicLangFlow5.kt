/*
 * Maps each Preferences snapshot from an upstream flow to one string setting and emits it
 * downstream, in the same order as the snapshots arrive.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TopicLangFlow5(private val flow: Flow<Any?>, key: String, defaultValue: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The key "TOPIC_LANG" and an empty-string default are fixed here, so a missing entry
        // emits "" rather than null.
        flow.collect(TopicLangCollector(collector,"TOPIC_LANG", ""))
    }

    class TopicLangCollector<T>(private val collector: FlowCollector<Any?>,private val key: String, private val defaultValue: Any?) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // 获取值，如果为 null 则使用默认值
            val result = (value as Preferences)[stringPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }




}
