package app.prefs

import androidx.datastore.preferences.core.edit
import app.util.AppContextHolder
import app.util.getDataStore
import util.booleanKey

class IsFirstOpenWriter {

    suspend operator fun invoke() {
        // The edit applies atomically, and this only ever stores false under IS_FIRST_OPEN.
        AppContextHolder.getAppContext().getDataStore()
            .edit { it[booleanKey("IS_FIRST_OPEN")] = false }
    }
}
