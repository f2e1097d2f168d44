/*
 * On each collection the upstream flow is routed through a DownloadFlagCollector built with the
 * fixed name "DOWNLOAD_TIMES" and this flow's value.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DownloadTimesFlow5(private val flow: Flow<Any?>, key: String, private val value: Any?) :
    Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect(
        DownloadFlagCollector(
            collector,
            "DOWNLOAD_TIMES",
            value
        )
    )
}
