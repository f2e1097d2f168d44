package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

/** 插入耳机是否自动播放 */
suspend fun setPlugInAutoPlay(enabled: Boolean) {
        // The key string must match the reader's; renaming it orphans saved values.
        PreferencesStore.getDataStore2(AppContextHolder.appContext)
                .edit(DataStorePutContinuation(enabled, "plug_in_auto_play", null))
}
