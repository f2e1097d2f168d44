package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class VersionValueCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    val default: Any?
) : FlowCollector<Preferences> {

    /**
     * Reads an Int key, as the version is stored, and emits per snapshot; the default is emitted
     * as given, whatever its type.
     */
    override suspend fun emit(value: Preferences) {
        // Stored value, or the default when the key is absent
        val _result = (value[intPreferencesKey(key)] ?: default)

        collector.emit(_result)
    }
}
