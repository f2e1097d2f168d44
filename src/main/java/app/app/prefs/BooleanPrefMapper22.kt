package app.prefs

import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences as d_2

/**
 * Sends one upstream value per incoming snapshot via a_2.a(key); a null defaultValue passes
 * through unchanged.
 */
class BooleanPrefMapper22(
    @JvmField val upstream: FlowCollector<Any?>,
    @JvmField val key: String,
    @JvmField val defaultValue: Any?
) : FlowCollector<d_2> {

    /** Emits the stored value for [key], or [defaultValue] when it is not set. */
    override suspend fun emit(pref: d_2) =
        upstream.emit(pref[booleanPreferencesKey(key)] ?: defaultValue)
}
