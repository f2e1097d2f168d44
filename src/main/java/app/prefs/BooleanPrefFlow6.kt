/*
 * Narrows each Preferences snapshot to the Boolean stored under prefName and passes it to
 * upstream, using defaultValue when that entry is missing.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanPrefFlow6(
    val upstream: FlowCollector<Any?>,
    val prefName: String,
    val defaultValue: Any?,

) : FlowCollector<Preferences> {


    /**
     * One emission goes out per snapshot with no deduplication, and the key is rebuilt on every
     * call because keys match by name.
     */
    override suspend fun emit(value: Preferences)  =
        upstream.emit(
            value[booleanPreferencesKey(prefName)] ?: defaultValue
        )

}
