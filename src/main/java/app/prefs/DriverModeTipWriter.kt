package app.prefs

import app.util.AppContextHolder
import app.util.DataStoreHolder
import app.util.DataStorePutContinuation
import o0.i_2
import datastore.preferences.d_2
import datastore.preferences.e_2

/**
 * Stores the driver-mode tip flag under "DRIVER_MODE_TIP" in the preferences data store.
 */
class DriverModeTipWriter(private val enabled: Boolean) {
    /**
     * Every call writes the enabled value fixed at construction, so one instance always stores the
     * same flag.
     */
    suspend fun setDriverModeTip() {
        val dataStore: i_2<d_2> = DataStoreHolder.getDataStore(AppContextHolder.getContext())
        val put = DataStorePutContinuation(enabled, "DRIVER_MODE_TIP", null)
        dataStore.b(e_2(put, null))
    }
}
