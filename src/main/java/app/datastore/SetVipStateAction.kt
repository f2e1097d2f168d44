package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

// Writes the VIP state into the app's preferences data store.
internal class SetVipStateAction(private val vipState: Boolean) {
    /**
     * Suspends until DataStore persists the edit built from vipState and the "VIP_STATE" key.
     */
    suspend fun run() {
        val ds = PreferencesStore.getDataStore2(AppContextHolder.getAppContext())
        ds.edit(DataStorePutContinuation(vipState, "VIP_STATE", null))
    }
}
