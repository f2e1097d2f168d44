package app.prefs

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.util.AppContextHolder
import app.util.getDataStore

suspend fun setBackClickCount(value: Int) {
    val ctx = AppContextHolder.getAppContext()
    val ds = ctx.getDataStore()
    ds.edit { prefs ->
        val key = intPreferencesKey("BACK_CLICK_COUNT")
        // Replaces any earlier count; readers must use this name with an Int key.
        prefs[key] = value
    }
}
