package app.prefs

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey

class FloatPrefMap82<T>(private val upstream: FlowCollector<T>, private val key: String, private val defaultValue: T) : FlowCollector<T> {
   override suspend fun emit(value: T) {
      // A null result forwards defaultValue; non-Preferences values fail the cast.
      upstream.emit(((value as Preferences).get(floatPreferencesKey(key)) ?: defaultValue) as T)
   }
}
