/*
 * Narrows each Preferences snapshot to the Int stored under prefName and passes it to upstream,
 * using defaultValue when that entry is missing.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.intPreferencesKey

class IntPrefFlowA(
    val upstream: FlowCollector<Any?>,
    val prefName: String,
    val defaultValue: Any?,
) :  FlowCollector<Preferences> {


    /**
     * For example, a snapshot holding 3 under prefName forwards 3, and a snapshot lacking that
     * entry forwards defaultValue instead.
     */
    override suspend fun emit(value: Preferences)  =
        upstream.emit(
            value[intPreferencesKey(prefName)] ?: defaultValue
        )

}
