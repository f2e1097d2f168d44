/*
 * Maps a stream of Preferences snapshots to the boolean stored under WIDGET_TYPE_INFO, emitting a
 * fixed string fallback when it is unset; collect wraps the downstream collector in
 * WidgetTypeInfoBoolCollector, which reads each snapshot and forwards one value.
 */
package app.datastore

class WidgetTypeInfoBoolFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Any?>, name: String, defaultValue: Any?
) : kotlinx.coroutines.flow.Flow<Any?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        upstream.collect(WidgetTypeInfoBoolCollector<Any?>(collector, "WIDGET_TYPE_INFO", ""))
    }

    class WidgetTypeInfoBoolCollector<T>(
        private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Because raw is typed Any?, a downstream collector can receive either a Boolean or a
            // String and must handle both.
            val raw = (value as androidx.datastore.preferences.core.Preferences).get(
                androidx.datastore.preferences.core.booleanPreferencesKey(
                    key
                )
            ) ?: defaultValue
            collector.emit(raw)
        }
    }
}
