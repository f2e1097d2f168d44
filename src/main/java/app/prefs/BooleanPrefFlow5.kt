package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.booleanPreferencesKey

/** Emits the boolean stored under [key], or [defaultValue] when nothing is stored. */
class BooleanPrefFlow5(
  val upstream: FlowCollector<Any?>,
  val key: String,
  val defaultValue: Any?
) : FlowCollector<Preferences> {

  override suspend fun emit(pref: Preferences) {
    val prefKey = booleanPreferencesKey(this.key)
    val stored: Boolean? = pref[prefKey]
    // A stored false is still emitted; defaultValue, which may be null, is sent only when the key
    // is absent.
    val value: Any? = if (stored != null) stored else this.defaultValue
    upstream.emit(value)
  }
}
