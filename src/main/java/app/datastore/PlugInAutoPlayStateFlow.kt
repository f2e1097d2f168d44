/*
 * Reads the same plug_in_auto_play flag as PlugInAutoPlayFlow4, emitting false while the key is
 * absent.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlugInAutoPlayStateFlow(
    private val upstream: Flow<Any?>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(PlugInAutoPlayStateCollector(collector, "plug_in_auto_play", false))
    }
}
