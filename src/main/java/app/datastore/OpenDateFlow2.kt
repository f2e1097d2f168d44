/*
 * Each collection maps the upstream Preferences through an OpenDateMapper for the fixed name
 * "LAST_OPEN_DATE" with a fixed default.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OpenDateFlow2(private val flow: Flow<Any?>, key: String, defaultValue: Any?) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect(
        OpenDateMapper(
            collector,
            "LAST_OPEN_DATE", ""
        )
    )
}
