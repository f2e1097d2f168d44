/*
 * Reads the Int entry named prefName from every Preferences snapshot it is given and forwards it
 * to upstream, or forwards defaultValue when the entry is absent.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.intPreferencesKey

class IntPrefFlowB(
    val upstream: FlowCollector<Any?>,
    val prefName: String,
    val defaultValue: Any?,
) :  FlowCollector<Preferences> {


    /**
     * An unchanged snapshot is forwarded again, because no comparison with the previous emission
     * is made here.
     */
    override suspend fun emit(value: Preferences)  =
        upstream.emit(
            value[intPreferencesKey(prefName)] ?: defaultValue
        )

}
