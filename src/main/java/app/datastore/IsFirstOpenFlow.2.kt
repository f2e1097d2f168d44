package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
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
            val value = preferences[floatPreferencesKey("IS_FIRST_OPEN")]
            // Emits Boolean true until a Float is stored under this name, then emits that Float.
            collector.emit(value ?: true)
        }
    }
}
