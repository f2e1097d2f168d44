/*
 * Turns Preferences snapshots into String values under prefName for upstream, falling back to
 * defaultValue whenever that entry is absent from a snapshot.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPrefFlowC(
    val upstream: FlowCollector<Any?>,
    val prefName: String,
    val defaultValue: Any?,

) :  FlowCollector<Preferences> {


    /**
     * A null defaultValue makes a missing entry forward null to upstream, because the elvis
     * operator passes defaultValue through unchanged.
     */
    override suspend fun emit(value: Preferences)  =
        upstream.emit(
            value[stringPreferencesKey(prefName)] ?: defaultValue
        )

}
