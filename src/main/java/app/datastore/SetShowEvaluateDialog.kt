package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

suspend fun setShowEvaluateDialog(enabled: Boolean) {
        // Keys are case-sensitive; this upper-case name differs from "show_evaluate_dialog".
        PreferencesStore.getDataStore2(AppContextHolder.appContext)
                .edit(DataStorePutContinuation(enabled, "SHOW_EVALUATE_DIALOG", null))
}
