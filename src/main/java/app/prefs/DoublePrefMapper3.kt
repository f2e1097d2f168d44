package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** Forwards the stored double for [key], or [defaultValue] when it is not set. */
class DoublePrefMapper3(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Anything but Preferences, null included, throws ClassCastException here.
        val prefs = value as Preferences
        // Only an absent key falls back; defaultValue may itself be null.
        val actual = prefs[doublePreferencesKey(key)] ?: defaultValue
        upstream.emit(actual)
    }
}
