package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 下面的类是通过 flow Collector  挂接 上流 触发 PlayQueueInfoCollector 的 emit 方法，
 * 而 PlayQueueInfoCollector 在 接到 emit 的 value 值后通过 PreferencesKeys 获取拆包读取值，
 * 最后继续 为 下流调用 emit 方法
 *
 */
class PlayQueueInfoFlow2<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: T?
) : Flow<T?>
{
    override suspend fun collect(collector: FlowCollector<T?>)
    {
        // Collection lasts as long as upstream does. Each snapshot emits "PLAYQUEUE_INFO", or an
        // empty string when unset, so downstream never receives null.
        upstream.collect(  // Flow.collect() 内部触发:  0）挂接上流 'upstream: Flow<Preferences>'->
            PlayQueueInfoCollector<T?>(
                collector,             // 1）挂接下流 collector: FlowCollector<T?>->
                "PLAYQUEUE_INFO",      // 2）从上流获取值
                "" as T?
            )
        )
    }
}
