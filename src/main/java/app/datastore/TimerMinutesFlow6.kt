/*
 * Reads timer_minutes as an int from a preferences stream; unlike the sibling flows, it hands its
 * own defaultValue to the collector.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TimerMinutesFlow6(
    private val upstream: Flow<Any?>,
    key: String,
    private val defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(TimerMinutesCollector(collector, "timer_minutes", defaultValue))
    }
}
