package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.floatPreferencesKey

// Forwards the stored value for key, or defaultValue when it is unset.
class FloatPrefFlow6(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Any?> {
    /**
     * Throws ClassCastException unless value is a Preferences snapshot; defaultValue may itself be
     * null and is forwarded as is.
     */
    override suspend fun emit(value: Any?) {
        upstream.emit(
            (value as Preferences)[floatPreferencesKey(key)] ?: defaultValue
        )
    }
}
