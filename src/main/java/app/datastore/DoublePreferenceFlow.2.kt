/*
 * Collecting this flow runs the upstream Preferences through a new DoublePreferenceMapper, so each
 * snapshot becomes one double or the default value.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(
    private val flow: Flow<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) =
        DoublePreferenceMapper(collector, key, defaultValue).let { flow.collect(it) }

}
