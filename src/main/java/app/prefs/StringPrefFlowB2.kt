/*
 * Each Preferences snapshot emitted here becomes its string value for key and is passed to
 * upstream, and a missing entry yields defaultValue.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPrefFlowB2(
val upstream: FlowCollector<Any?>,
val key: String,
val defaultValue: Any?) : FlowCollector<Any?> {
override suspend fun emit(value: Any?) {
// Input that isn't Preferences throws ClassCastException.
val result = value as Preferences
val value = result[stringPreferencesKey(key)] ?: defaultValue
return upstream.emit(value)
}
}
