/*
 * Each collection runs the upstream Preferences through a new StringPreferenceMapper, turning
 * every snapshot into one string or the default.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow(private val flow: Flow<Any?>, private val key: String, private val defaultValue: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = StringPreferenceMapper(collector, key, defaultValue).let { flow.collect(it) }
}
