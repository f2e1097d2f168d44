package app.prefs

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPrefMap126<T>(private val upstream: FlowCollector<T>, private val key: String, private val defaultValue: T) : FlowCollector<T> {
      override suspend fun emit(value: T) {
         // A null result forwards defaultValue; a non-Preferences value makes the cast throw.
         upstream.emit(((value as Preferences).get(stringPreferencesKey(key)) ?: defaultValue) as T)
      }
}
