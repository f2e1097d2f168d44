package app.datastore

class LastOpenDateFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Any?>, name: String, defaultValue: Any?
) : kotlinx.coroutines.flow.Flow<Any?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        // LAST_OPEN_DATE is read as a string, as it is stored; an unset value emits the fixed ""
        // instead of the constructor's defaultValue.
        upstream.collect(LastOpenDateCollector<Any?>(collector, "LAST_OPEN_DATE", ""))
    }

    class LastOpenDateCollector<T>(
        private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            val raw = (value as androidx.datastore.preferences.core.Preferences).get(
                androidx.datastore.preferences.core.stringPreferencesKey(
                    key
                )
            ) ?: defaultValue
            collector.emit(raw)
        }
    }
}
