package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LastOpenDateCollector<T>(
    private val downstream: FlowCollector<T>,
    private val key: String,
    private val default: Any?
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Anything other than Preferences arriving here throws ClassCastException.
        val castedPreferences = value as Preferences

        // Reads the string the date is stored as; falls back to the default when the key is unset.
        val result = castedPreferences[stringPreferencesKey(key)] ?: default

        // T is erased, so this cast is never checked; a wrong type fails later, in the caller.
        downstream.emit(result as T)
    }
}
