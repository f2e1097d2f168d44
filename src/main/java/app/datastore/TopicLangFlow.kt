package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TopicLangFlow<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: T?
) : Flow<T?>
{

    override suspend fun collect(collector: FlowCollector<T?>)
    {
        // This suspends for as long as upstream emits. Each snapshot yields one value for
        // "TOPIC_LANG", or defaultValue when unset.
        upstream.collect(  // Flow.collect() 内部触发:  0）挂接上流 'upstream: Flow<Preferences>'->
            TopicLangCollector<T?>(
                collector,             // 1）挂接下流 collector: FlowCollector<T?>->
                "TOPIC_LANG",          // 2）从上流获取值
                defaultValue
            )
        )
    }
}
