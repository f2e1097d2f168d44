/*
 * Turns each Preferences snapshot into the String under key, or into defaultValue when it is
 * absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class StringPrefCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    /**
     * For example, with the key absent and defaultValue "x", it emits "x"; with "y" stored, it
     * emits "y".
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(
        value: Preferences
    ) = collector.emit((value[stringPreferencesKey(key)] ?: defaultValue) as T)
}
