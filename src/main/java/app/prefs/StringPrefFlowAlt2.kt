package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.stringPreferencesKey

/** Emits the string stored under [key], or [defaultValue] when nothing is stored. */
class StringPrefFlowAlt2(
  val upstream: FlowCollector<Any?>,
  val key: String,
  val defaultValue: Any?
) : FlowCollector<Preferences> {

  override suspend fun emit(pref: Preferences) {
    val prefKey = stringPreferencesKey(this.key)
    val stored: String? = pref[prefKey]
    // A stored empty string still wins; defaultValue, which may be null, is sent only when the key
    // is absent.
    val value: Any? = if (stored != null) stored else this.defaultValue
    upstream.emit(value)
  }
}
