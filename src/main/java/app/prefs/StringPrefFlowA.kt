/*
 * Narrows each Preferences snapshot to the String stored under prefName and passes it to upstream,
 * using defaultValue when that entry is missing.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPrefFlowA(
    val upstream: FlowCollector<Any?>,
    val prefName: String,
    val defaultValue: Any?
) :  FlowCollector<Preferences> {


    /**
     * A stored empty string is not null, so it is forwarded as-is and defaultValue is skipped.
     */
    override suspend fun emit(value: Preferences)  =
        upstream.emit(
            value[stringPreferencesKey(prefName)] ?: defaultValue
        )

}
