/*
 * Turns each preferences snapshot from upstream into the string stored under "DOWNLOAD_TIMES", or
 * the caller's default when absent, by wrapping the downstream collector so that every snapshot
 * yields exactly one downstream value.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DownloadTimesFlow6(private val upstream: Flow<Preferences>, key: String, private val defaultValue: Any?) : Flow<Any?> {
   override suspend fun collect(collector: FlowCollector<Any?>) {
      // A new collector is built for each collection, using the fixed name and the default given
      // to the constructor.
      upstream.collect(DownloadTimesCollector6(collector, "DOWNLOAD_TIMES", defaultValue))
   }
}

/** Forwards the value stored under [key], or [defaultValue] when it is unset. */
class DownloadTimesCollector6(
   private val downstream: FlowCollector<Any?>,
   private val key: String,
   private val defaultValue: Any?
) : FlowCollector<Preferences> {
   override suspend fun emit(value: Preferences) {
      val stored = value[stringPreferencesKey(key)]
      // For example, with no entry and a default of "0", "0" is emitted, while a stored "5" is
      // emitted unchanged.
      downstream.emit(stored ?: defaultValue)
   }
}
