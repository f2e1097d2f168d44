package app.datastore

class TimerMinutesFlow2(
    private val upstream: kotlinx.coroutines.flow.Flow<Any?>, name: String, private val defaultValue: Any?
) : kotlinx.coroutines.flow.Flow<Any?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        // timer_minutes is read as an int, as it is stored, with the caller's defaultValue as the
        // fallback; name is not used.
        upstream.collect(TimerMinutesCollector<Any?>(collector, "timer_minutes", defaultValue))
    }

    class TimerMinutesCollector<T>(
        private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // This throws if upstream emits anything but non-null Preferences, which ends
            // collection.
            val raw = (value as androidx.datastore.preferences.core.Preferences).get(
                androidx.datastore.preferences.core.intPreferencesKey(
                    key
                )
            ) ?: defaultValue
            collector.emit(raw)
        }
    }
}
