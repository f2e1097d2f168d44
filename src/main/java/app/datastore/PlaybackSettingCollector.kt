package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackSettingCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    val default: Any?
) : FlowCollector<Preferences> {

    /**
     * Reads an Int key, as the play type is stored, and emits on every preferences snapshot, even
     * when this key did not change.
     */
    override suspend fun emit(value: Preferences) {
        // Stored value, or the default when the key is absent
        val _result = (value[intPreferencesKey(key)] ?: default)

        collector.emit(_result)
    }
}
