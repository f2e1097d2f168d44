/*
 * Maps each Preferences snapshot from the wrapped flow to the long stored under
 * "show_language_code", wrapping the downstream collector in an adapter on every collect.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// key is unused; collect passes its own fixed key.
private class ShowLanguageCodeFlow2(
    private val flow: Flow<Preferences?>,
    key: String,
    private val defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The fallback comes from the constructor, so the caller decides what an absent key emits.
        flow.collect(ShowLanguageCodeFlow2Collector((collector),"show_language_code",defaultValue))
    }
}
private class ShowLanguageCodeFlow2Collector<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T?>{
    override suspend fun emit(value: T?) {
        // A null snapshot makes the cast throw.
        collector.emit((value as Preferences)[longPreferencesKey(key)] ?: defaultValue)
    }
}
