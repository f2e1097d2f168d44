package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

/** 拔出耳机是否暂停播放 */
suspend fun setPlugOutAutoPause(enabled: Boolean) {
        // Suspends until the write is persisted; a disk failure surfaces as IOException.
        PreferencesStore.getDataStore2(AppContextHolder.appContext)
                .edit(DataStorePutContinuation(enabled, "plug_out_auto_pause", null))
}
