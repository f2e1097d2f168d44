/*
 * Reads the eaualizer_enable flag from a preferences stream, emitting false while the key is
 * absent.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EqualizerEnableFlow5(
    private val upstream: Flow<Any?>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(EqualizerEnableCollector(collector, "eaualizer_enable", false))
    }
}
