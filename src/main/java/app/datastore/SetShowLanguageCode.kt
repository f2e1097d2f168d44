package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

/** 显示语言代码 */
suspend fun setShowLanguageCode(languageCode: Int) {
        // Any Int is stored unchecked; readers must handle codes they don't recognise.
        PreferencesStore.getDataStore2(AppContextHolder.appContext)
                .edit(DataStorePutContinuation(languageCode, "show_language_code", null))
}
