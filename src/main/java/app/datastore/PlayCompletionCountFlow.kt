/*
 * Maps each Preferences snapshot to the Int stored under PLAY_COMPLETION_COUNT, or to the caller's
 * default when the key is unset. The constructor's default is stored and passed to the nested
 * collector, which does the lookup for every snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class PlayCompletionCountFlow<T>(
  private val upstream: Flow<Preferences>,
  key: String,
  private val defaultValue: T,
) : Flow<T> {
  // The key is fixed; the constructor's key is not used.
  override suspend fun collect(collector: FlowCollector<T>) {
    upstream.collect(PlayCompletionCountCollector<T>(collector, "PLAY_COMPLETION_COUNT", defaultValue))
  }

  public class PlayCompletionCountCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T,
  ) : FlowCollector<Preferences> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
      val preferencesKey = intPreferencesKey(key)
      val stored = value[preferencesKey]
      // A stored 0 is not null, so it is emitted rather than replaced by the default.
      collector.emit((stored ?: defaultValue) as T)
    }
  }
}
