/*
 * Wraps the downstream collector so that each Preferences snapshot from upstream becomes one
 * string lookup and one emission, in order. Nothing runs until collect is called.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each Preferences snapshot to the "show_language_code" string, or the given default when it is absent.
internal class ShowLanguageCodeFlow6(
    private val upstream: Flow<Any?>,
    key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The constructor's default is passed on, so a missing entry emits whatever the caller
        // chose, even null.
        upstream.collect(ShowLanguageCodeCollector(collector, "show_language_code", defaultValue))
    }

    private class ShowLanguageCodeCollector(
        private val collector: FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // A null or non-Preferences element makes this cast throw.
            val prefs = value as Preferences
            val result = prefs[stringPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }
}
