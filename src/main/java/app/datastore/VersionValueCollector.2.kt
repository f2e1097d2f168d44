package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class VersionValueCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String, val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * Int lookup, as the version is stored; when key is absent defaultValue is emitted, cast to T
     * without a runtime check.
     */
    override suspend fun emit(value: Preferences) = collector.emit((value[intPreferencesKey(
        key
    )] ?: defaultValue) as T)
}
