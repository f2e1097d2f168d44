package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** Forwards the stored int for [key], or [defaultValue] when it is not set. */
class IntPrefMapper22(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Anything but Preferences, null included, throws ClassCastException here.
        val prefs = value as Preferences
        // Only an absent key falls back; defaultValue may itself be null.
        val actual = prefs[intPreferencesKey(key)] ?: defaultValue
        upstream.emit(actual)
    }
}
