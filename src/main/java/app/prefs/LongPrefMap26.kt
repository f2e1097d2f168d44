package app.prefs

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences as d_2
import androidx.datastore.preferences.core.longPreferencesKey as longKey

class LongPrefMap26<T>(private val upstream: FlowCollector<T>, private val key: String, private val defaultValue: T) : FlowCollector<T> {
   override suspend fun emit(value: T) {
      // A null result forwards defaultValue; non-d_2 values fail the cast.
      upstream.emit(((value as d_2).b(longKey(key)) ?: defaultValue) as T)
   }
}
