/*
 * Maps a stream of Preferences snapshots to the long stored under DOWNLOAD_TIMES, falling back to
 * the caller's defaultValue; collect wraps the downstream collector in DownloadTimesCollector,
 * which reads each snapshot in turn.
 */
package app.datastore

class DownloadTimesFlow2(
    private val upstream: kotlinx.coroutines.flow.Flow<Any?>, name: String, private val defaultValue: Any?
) : kotlinx.coroutines.flow.Flow<Any?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        upstream.collect(DownloadTimesCollector<Any?>(collector, "DOWNLOAD_TIMES", defaultValue))
    }

    class DownloadTimesCollector<T>(
        private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // An unset key yields defaultValue, which may be null, and every snapshot is emitted
            // downstream even when the stored value has not changed.
            val raw = (value as androidx.datastore.preferences.core.Preferences).get(
                androidx.datastore.preferences.core.longPreferencesKey(
                    key
                )
            ) ?: defaultValue
            collector.emit(raw)
        }
    }
}
