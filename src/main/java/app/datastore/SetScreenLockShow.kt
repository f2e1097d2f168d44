package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

/** 锁屏时是否显示 */
suspend fun setScreenLockShow(enabled: Boolean) {
        // Each call is one atomic edit, so concurrent setters don't lose writes.
        PreferencesStore.getDataStore2(AppContextHolder.appContext)
                .edit(DataStorePutContinuation(enabled, "screen_lock_show", null))
}
