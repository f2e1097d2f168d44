package app.prefs

import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/**
 * Sends one upstream value per incoming snapshot via longPreferencesKey(key); a null defaultValue passes
 * through unchanged.
 */
class LongPrefMapper23(
    @JvmField val upstream: FlowCollector<Any?>,
    @JvmField val key: String,
    @JvmField val defaultValue: Any?
) : FlowCollector<Preferences> {

    /** Emits the stored value for [key], or [defaultValue] when it is not set. */
    override suspend fun emit(pref: Preferences) =
        upstream.emit(pref[longPreferencesKey(key)] ?: defaultValue)
}
