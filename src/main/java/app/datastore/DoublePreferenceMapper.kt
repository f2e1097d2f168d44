/*
 * Converts every Preferences snapshot into the double stored under the given name, or into the
 * default when nothing is stored there. Any non-Preferences input throws at the cast.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceMapper(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit(
            (value as Preferences)[doublePreferencesKey(key)] ?: defaultValue
        )
    }

}
