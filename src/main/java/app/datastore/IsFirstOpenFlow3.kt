/*
 * Reads IS_FIRST_OPEN from a preferences stream, emitting true while no value is stored under that
 * key.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsFirstOpenFlow3(
    private val upstream: Flow<Any?>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(IsFirstOpenCollector(collector, "IS_FIRST_OPEN", true))
    }
}
