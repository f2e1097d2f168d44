/*
 * Reads the String entry named prefName from every Preferences snapshot it is given and forwards
 * it to upstream, or forwards defaultValue when the entry is absent.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPrefFlowB(
    val upstream: FlowCollector<Any?>,
    val prefName: String,
    val defaultValue: Any?
) :  FlowCollector<Preferences> {


    /**
     * One upstream emission results from each snapshot received, including snapshots whose String
     * entry has not changed since the previous one.
     */
    override suspend fun emit(value: Preferences)  =
        upstream.emit(
            value[stringPreferencesKey(prefName)] ?: defaultValue
        )

}
