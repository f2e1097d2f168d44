/*
 * Stores the display language code as an Int under "show_language_code" in the app DataStore, via
 * edit.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

/** 显示语言代码 */
suspend fun setShowLanguageCode(languageCode: Int) {
        // The Int goes to DataStorePutContinuation unchanged, with no range check.
        AppContextHolder.appContext.dataStore
                .edit(DataStorePutContinuation(languageCode, "show_language_code", null) as suspend (MutablePreferences) -> Unit)
}
