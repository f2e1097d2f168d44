/*
 * Stores the String under "COMMENT_CHOOSE" in the app DataStore, replacing any earlier value, and
 * suspends until the edit completes.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun setCommentChoose(
    value: String
) {
    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(value, "COMMENT_CHOOSE", null) as suspend (MutablePreferences) -> Unit)
}
