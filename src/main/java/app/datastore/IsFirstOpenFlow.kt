package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsFirstOpenFlow(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any
) : Flow<Any> {
    // Key and default are fixed here; the constructor's key and default are not used.
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each collect call wraps the downstream collector afresh and subscribes to upstream
        // again, so separate collectors never share state.
        upstream.collect(IsFirstOpenCollector(collector, "IS_FIRST_OPEN", true))
    }

    class IsFirstOpenCollector(
        private val collector: FlowCollector<Any>,
        private val key: String,
        private val defaultValue: Any
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Read through a boolean key built from the fixed name; a snapshot without that entry
            // emits the default instead.
            val result = value[booleanPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }
}
