/*
 * Reads the plug_in_auto_play flag from a preferences stream, emitting false while the key is
 * absent; PlugInAutoPlayStateFlow reads the same key.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlugInAutoPlayFlow4(
    private val upstream: Flow<Any?>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(PlugInAutoPlayCollector(collector, "plug_in_auto_play", false))
    }
}
