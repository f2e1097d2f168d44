/*
 * Reads the Long entry named prefName from every Preferences snapshot it is given and forwards it
 * to upstream, or forwards defaultValue when the entry is absent.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.longPreferencesKey

class LongPrefFlowB(
    val upstream: FlowCollector<Any?>,
    val prefName: String,
    val defaultValue: Any?,

    ) : FlowCollector<Preferences> {


    /**
     * For example, a snapshot missing the entry with defaultValue 0L forwards 0L, while a stored
     * value of 42 forwards 42.
     */
    override suspend fun emit(value: Preferences)  =
        upstream.emit(
            value[longPreferencesKey(prefName)] ?: defaultValue
        )

}
