/*
 * Reads the String stored under a key chosen by the caller from each Preferences snapshot and
 * forwards it downstream, or forwards the caller's default when the key is unset.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

public class TopicCountryCollector<T>(
  private val collector: FlowCollector<T>,
  private val key: String,
  private val defaultValue: T) : FlowCollector<Preferences> {

  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(value: Preferences) {
    val mapKey = stringPreferencesKey(key)
    val preferences = value[mapKey]
    // A stored empty string is not null, so it is forwarded as it is.
    collector.emit((preferences ?: defaultValue) as T)
  }
}
