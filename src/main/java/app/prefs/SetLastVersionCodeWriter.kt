package app.prefs

import androidx.datastore.preferences.core.edit
import app.util.AppContextHolder
import app.util.getDataStore
import util.integerKey

class SetLastVersionCodeWriter(val versionCode: Int) {

    suspend operator fun invoke() {
        // Overwrites any earlier value under LAST_VERSION_CODE in one atomic edit.
        AppContextHolder.getAppContext().getDataStore()
            .edit { it[integerKey("LAST_VERSION_CODE")] = versionCode }
    }
}
