package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 下面的类是通过 flow Collector  挂接 上流触发 PlugOutAutoPauseCollector 的 emit 方法，
 * 而 PlugOutAutoPauseCollector 在 接到 emit 的 value 值后通过 PreferencesKeys 获取拆包读取值，
 * 最后继续 为 下流调用 emit 方法
 *
 */
class PlugOutAutoPauseFlow6<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: T?
) : Flow<T?>
{

    override suspend fun collect(collector: FlowCollector<T?>)
    {
        // Each collect call subscribes to upstream again. Every Preferences snapshot is read under
        // "plug_out_auto_pause" and falls back to true when unset.
        upstream.collect(  // Flow.collect() 内部触发:  0）挂接上流 'upstream: Flow<Preferences>'->
            PlugOutAutoPauseCollector<T?>(
                collector,             // 1）挂接下流 collector: FlowCollector<T?>->
                "plug_out_auto_pause",
                true as T?
            )                      // 2）从上流获取值
        )
    }
}
