package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.longPreferencesKey

/** Emits the long stored under [key], or [defaultValue] when nothing is stored. */
class LongPrefFlow5(
  val upstream: FlowCollector<Any?>,
  val key: String,
  val defaultValue: Any?
) : FlowCollector<Preferences> {

  override suspend fun emit(pref: Preferences) {
    val prefKey = longPreferencesKey(this.key)
    val stored: Long? = pref[prefKey]
    // A stored 0L still wins over the default; defaultValue, which may be null, is sent only when
    // the key is absent.
    val value: Any? = if (stored != null) stored else this.defaultValue
    upstream.emit(value)
  }
}
