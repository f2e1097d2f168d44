package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The key name and default are fixed here; the constructor's key and default are ignored.
internal class ShowEvaluateDialogBooleanFlow(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any?
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        // Reads the same key name as ShowEvaluateDialogFlow, but as a Boolean.
        upstream.collect { preferences ->
            val value = preferences[booleanPreferencesKey("SHOW_EVALUATE_DIALOG")]
            // An absent key yields false, so the collector sees a Boolean either way.
            collector.emit(value ?: false)
        }
    }
}
