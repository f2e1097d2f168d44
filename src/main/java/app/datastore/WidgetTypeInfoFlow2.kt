/*
 * Maps a stream of Preferences snapshots to the float stored under WIDGET_TYPE_INFO, emitting a
 * fixed string fallback when it is unset; collect wraps the downstream collector in
 * WidgetTypeInfoCollector, which reads and forwards one value per snapshot.
 */
package app.datastore

class WidgetTypeInfoFlow2(
    private val upstream: kotlinx.coroutines.flow.Flow<Any?>, name: String, defaultValue: Any?
) : kotlinx.coroutines.flow.Flow<Any?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        upstream.collect(WidgetTypeInfoCollector<Any?>(collector, "WIDGET_TYPE_INFO", ""))
    }

    class WidgetTypeInfoCollector<T>(
        private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Downstream may receive either a Float or a String, so collectors must check the type
            // before using it; the constructor's defaultValue plays no part.
            val raw = (value as androidx.datastore.preferences.core.Preferences).get(
                androidx.datastore.preferences.core.floatPreferencesKey(
                    key
                )
            ) ?: defaultValue
            collector.emit(raw)
        }
    }
}
