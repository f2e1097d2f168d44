/*
 * Maps each Preferences snapshot to the Float stored under a key, or to the supplied default when
 * that key is missing.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class EqualizerCustomFreqCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    val default: Any
) : FlowCollector<Preferences> {

    /**
     * The default is emitted unchanged, so it need not be a Float; a snapshot without the key and
     * a default of "" emits "".
     */
    override suspend fun emit(value: Preferences) {
        // Stored value, or the default when the key is absent
        val _result = (value[floatPreferencesKey(key)] ?: default)

        collector.emit(_result)
    }
}
