/*
 * Saves whether the evaluate dialog should be shown, under key "SHOW_EVALUATE_DIALOG".
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

/**
 * The key is upper case, unlike the lower-case keys of the other settings.
 */
suspend fun setShowEvaluateDialog(enabled: Boolean) {
        AppContextHolder.appContext.dataStore
                .edit(DataStorePutContinuation(enabled, "SHOW_EVALUATE_DIALOG", null) as suspend (MutablePreferences) -> Unit)
}
