package app.prefs

import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/**
 * Sends exactly one value upstream per snapshot, using floatPreferencesKey(key); a null defaultValue reaches
 * upstream as null.
 */
class FloatPrefMapper5(
    @JvmField val upstream: FlowCollector<Any?>,
    @JvmField val key: String,
    @JvmField val defaultValue: Any?
) : FlowCollector<Preferences> {

    /** Emits the stored value for [key], or [defaultValue] when it is not set. */
    override suspend fun emit(pref: Preferences) =
        upstream.emit(pref[floatPreferencesKey(key)] ?: defaultValue)
}
