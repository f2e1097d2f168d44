/*
 * Turns Preferences snapshots into Long values under prefName for upstream, falling back to
 * defaultValue whenever that entry is absent from a snapshot.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.longPreferencesKey

class LongPrefFlowC(
    val upstream: FlowCollector<Any?>,
    val prefName: String,
    val defaultValue: Any?,

    ) :  FlowCollector<Preferences> {


    /**
     * Because keys compare by name, the key created here on each call still finds the value stored
     * earlier.
     */
    override suspend fun emit(value: Preferences)  =
        upstream.emit(
            value[longPreferencesKey(prefName)] ?: defaultValue
        )

}
