package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The key name and default are fixed here; the constructor's key and default are ignored.
internal class IsFirstOpenFlow(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any?
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect { preferences ->
            val value = preferences[booleanPreferencesKey("IS_FIRST_OPEN")]
            // Emits true until a Boolean is stored under this name, then emits that Boolean.
            collector.emit(value ?: true)
        }
    }
}
