/*
 * Always writes false under "IS_FIRST_OPEN", so this function can only clear the flag and never
 * set it back to true.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun setIsFirstOpen() {
    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(false, "IS_FIRST_OPEN", null) as suspend (MutablePreferences) -> Unit)
}
