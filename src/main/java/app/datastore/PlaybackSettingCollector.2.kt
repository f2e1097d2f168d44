package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlaybackSettingCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String, val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * Looks key up as an Int, as the play type is stored; absent entries emit defaultValue through
     * an unchecked cast to T.
     */
    override suspend fun emit(value: Preferences) = collector.emit((value[intPreferencesKey(
        key
    )] ?: defaultValue) as T)
}
