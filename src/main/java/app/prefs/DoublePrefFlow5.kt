/*
 * Narrows each Preferences snapshot to the Double stored under prefName and passes it to upstream,
 * using defaultValue when that entry is missing.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.doublePreferencesKey

class DoublePrefFlow5(
    val upstream: FlowCollector<Any?>,
    val prefName: String,
    val defaultValue: Any?,

    ) :  FlowCollector<Preferences> {


    /**
     * This suspends until upstream accepts the value; for example, a snapshot without the entry
     * and defaultValue 0.0 forwards 0.0.
     */
    override suspend fun emit(value: Preferences)  =
        upstream.emit(
            value[doublePreferencesKey(prefName)] ?: defaultValue
        )

}
