package app.datastore

/**
 * Emits the boolean stored under key for each Preferences snapshot, or defaultValue when the key is
 * unset.
 */
class AudioMovedStringCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val raw = (value as androidx.datastore.preferences.core.Preferences).get(
            androidx.datastore.preferences.core.booleanPreferencesKey(
                key
            )
        ) ?: defaultValue
        collector.emit(raw)
    }
}
