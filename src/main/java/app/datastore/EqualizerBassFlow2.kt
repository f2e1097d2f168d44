/*
 * Turns a Preferences flow into a flow of one long entry: collect subscribes to upstream through
 * an EqualizerBassCollector, which reads "eaualizer_bass_value" from each snapshot and falls back
 * to defaultValue.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EqualizerBassFlow2<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: T?
) : Flow<T?>
{
    override suspend fun collect(collector: FlowCollector<T?>)
    {
        upstream.collect(  // Flow.collect() 内部触发:  0）挂接上流 'upstream: Flow<Preferences>'->
            EqualizerBassCollector<T?>(
                collector,             // 1）挂接下流 collector: FlowCollector<T?>->
                "eaualizer_bass_value",// 2）从上流获取值
                defaultValue
            )
        )
    }
}
