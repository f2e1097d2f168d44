package app.prefs

import androidx.datastore.preferences.core.Preferences

// Preferences.get under the short name that the PrefMap collectors call
internal fun <T> Preferences.b(key: Preferences.Key<T>): T? = get(key)
