/*
 * Reads, from each upstream Preferences snapshot, the entry stored as a Long under the configured
 * key and passes it downstream, emitting an empty String when the entry is missing. Only the key
 * is kept on the outer flow; each collect wraps the downstream collector in a new
 * PurchaseCacheCollector carrying that key.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PurchaseCacheFlow2(upstream: Flow<Any>, key: String, default: Any) : Flow<Any> {
    // 用于保持上流,即原始数据流
    private val upstream = upstream

    private val key: String

    init {
        this.key = key
    }

    override suspend fun collect(collector: FlowCollector<Any>) {
        // 默认值固定，不使用构造参数
        upstream.collect(PurchaseCacheCollector<Any>(collector, key, ""))
    }

    /**
     * 该类之后关于原始元素的转换都在该collect中实现,
     * 该collect可认为是原始流的下流
     */
    class PurchaseCacheCollector<T : Any>(
        collector: FlowCollector<Any>, key: String, default: Any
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
            // A non-Preferences element throws ClassCastException here.
            val real = (value as Preferences)[longPreferencesKey(key)] ?: default
            return collector.emit(real)
        }
    }
}
