/*
 * Reads a Double under key from each preferences snapshot and emits it, or defaultValue when it is
 * unset; because the output is Any, the fallback need not be a Double, so downstream code must
 * check the type.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class VipSubscriptSkuCollector(
    private val collector: FlowCollector<Any>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val prefsKey = doublePreferencesKey(key)
        val raw = value[prefsKey]
        // Falls back to the default when the key is unset
        val finalValue = raw ?: defaultValue
        collector.emit(finalValue)
    }
}
