package app.prefs

import app.util.AppContextHolder
import app.util.dataStore
import datastore.preferences.edit
import util.booleanKey

suspend fun setAppEvaluateStatus(status: Boolean) {
    // Stores the flag under "app_evaluate_status", replacing any earlier value.
    AppContextHolder.getAppContext().dataStore.edit {it [booleanKey("app_evaluate_status")] = status }
}
