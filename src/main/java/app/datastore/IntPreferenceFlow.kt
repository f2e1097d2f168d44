/*
 * Turns a flow of Preferences snapshots into the Int stored under a given key, or a given default
 * when it is absent. Each collect hands upstream elements to a new IntPreferenceCollector, which
 * reads the entry per element and emits one value downstream.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(upstream: Flow<Any>, key: String, default: Any) : Flow<Any> {

    // 用于保持上流,即原始数据流
    private val upstream = upstream

    // 用于设置流上元素的默认值
    private val key: String
    private val default: Any

    init {
        this.key = key
        this.default = default
    }

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(IntPreferenceCollector<Any>(collector, key, default))
    }

    /**
     * 该类之后关于原始元素的转换都在该collect中实现,
     * 该collect可认为是原始流的下流
     */
    class IntPreferenceCollector<T : Any>(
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
            // A missing entry, e.g. key count with default 0, yields 0; a non-Preferences element
            // throws ClassCastException.
            val real = (value as Preferences)[intPreferencesKey(key)] ?: default
            return collector.emit(real)
        }
    }
}
