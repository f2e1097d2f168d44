/*
 * Follows a flow of Preferences snapshots and emits one String per snapshot, read by
 * TopicLangCollector. Every collect call creates its own collector around the downstream one, so
 * each subscriber drives a separate upstream collection; the collector keeps no state between
 * elements beyond its fixed key and default.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TopicLangFlow4(upstream: Flow<Any>, key: String, default: Any) : Flow<Any> {
    // 用于保持上流,即原始数据流
    private val upstream = upstream

    override suspend fun collect(collector: FlowCollector<Any>) {
        // 键与默认值固定，不使用构造参数
        upstream.collect(TopicLangCollector<Any>(collector, "TOPIC_LANG", ""))
    }

    /**
     * 该类之后关于原始元素的转换都在该collect中实现,
     * 该collect可认为是原始流的下流
     */
    class TopicLangCollector<T : Any>(
        collector: FlowCollector<Any>,
        key: String, default: Any
    ) : FlowCollector<T> {
        // 用于保持自定义流,即下流
        private val collector = collector

        // 用于设置流上元素的默认值
        private val key: String
        private val default: Any

        init {
            this.key = key
            this.default = default
        }

        override suspend fun emit(value: T) {
            // Reads a string entry under TOPIC_LANG; when absent it emits the empty String default.
            val real = (value as Preferences)[stringPreferencesKey(key)] ?: default
            // Each element produces exactly one downstream emission; a non-Preferences element
            // throws ClassCastException instead.
            return collector.emit(real)
        }
    }
}
