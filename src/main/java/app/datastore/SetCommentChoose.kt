package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun setCommentChoose(
    value: String
) {
    // Readers must fetch this key as a string, matching this value type.
    PreferencesStore.getDataStore(AppContextHolder.getContext())
        .edit(DataStorePutContinuation(value, "COMMENT_CHOOSE", null))
}
