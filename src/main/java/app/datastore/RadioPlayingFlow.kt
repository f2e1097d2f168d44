package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RadioPlayingFlow(upstream: Flow<Any>, key: String, default: Any) : Flow<Any> {
    // 用于保持上流,即原始数据流
    private val upstream = upstream

    /**
     * Every upstream element yields exactly one emission downstream.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        // 键与默认值固定，不使用构造参数
        upstream.collect(RadioPlayingCollector<Any>(collector, "IS_RADIO_PLAYING_TYPE", false))
    }

    /**
     * 该类之后关于原始元素的转换都在该collect中实现,
     * 该collect可认为是原始流的下流
     */
    class RadioPlayingCollector<T : Any>(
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
            // The entry is read as a Boolean, as the radio flag is stored, or the default false
            // when absent. A non-Preferences element throws ClassCastException.
            val real = (value as Preferences)[booleanPreferencesKey(key)] ?: default
            return collector.emit(real)
        }
    }
}
