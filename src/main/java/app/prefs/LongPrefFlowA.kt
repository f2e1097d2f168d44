/*
 * Narrows each Preferences snapshot to the Long stored under prefName and passes it to upstream,
 * using defaultValue when that entry is missing.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.longPreferencesKey

class LongPrefFlowA(
    val upstream: FlowCollector<Any?>,
    val prefName: String,
    val defaultValue: Any?
) :  FlowCollector<Preferences> {


    /**
     * This suspends until upstream has handled the value, so a slow upstream also slows whatever
     * feeds snapshots into this collector.
     */
    override suspend fun emit(value: Preferences)  =
        upstream.emit(
            value[longPreferencesKey(prefName)] ?: defaultValue
        )

}
