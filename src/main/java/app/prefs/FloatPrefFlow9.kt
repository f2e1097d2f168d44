/*
 * Narrows each Preferences snapshot to the Float stored under prefName and passes it to upstream,
 * using defaultValue when that entry is missing.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.floatPreferencesKey

class FloatPrefFlow9(
    val upstream: FlowCollector<Any?>,
    val prefName: String,
    val defaultValue: Any?,

    ) :  FlowCollector<Preferences> {


    /**
     * A null defaultValue makes a missing entry forward null, since the elvis operator passes
     * defaultValue through unchanged.
     */
    override suspend fun emit(value: Preferences)  =
        upstream.emit(
            value[floatPreferencesKey(prefName)] ?: defaultValue
        )

}
