package app.prefs

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences as d_2
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey

class StringPrefMap126<T>(private val upstream: FlowCollector<T>, private val key: String, private val defaultValue: T) : FlowCollector<T> {
      override suspend fun emit(value: T) {
         // A null result forwards defaultValue; a non-d_2 value makes the cast throw.
         upstream.emit(((value as d_2).b(stringKey(key)) ?: defaultValue) as T)
      }
}
