/*
 * Converts each Preferences snapshot into the Long stored under a key, or into the supplied
 * default, which may be null.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class ValueEventCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    val default: Any?
) : FlowCollector<Preferences> {

    /**
     * A missing key with a null default emits null downstream, while a stored 5L emits 5L whatever
     * the default is.
     */
    override suspend fun emit(value: Preferences) {
        // Stored value, or the default when the key is absent
        val _result = (value[longPreferencesKey(key)] ?: default)

        collector.emit(_result)
    }
}
