/*
 * Each collection sends the upstream Preferences flow through a new BooleanPreferenceMapper, so
 * every upstream emission becomes one boolean or the default.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(private val flow: Flow<Any?>, private val key: String, private val defaultValue: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        BooleanPreferenceMapper(collector, key, defaultValue).let { flow.collect(it) }

}
