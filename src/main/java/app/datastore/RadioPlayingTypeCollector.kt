package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * For each Preferences received, forwards the Boolean under key, or defaultValue when absent.
 */
class RadioPlayingTypeCollector <T>(private val downstream : FlowCollector<Any?>, private val key : String, private val defaultValue : T) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[booleanPreferencesKey(key)] ?: defaultValue)
    }

}
