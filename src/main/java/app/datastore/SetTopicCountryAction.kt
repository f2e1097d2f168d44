/*
 * Stores country under "TOPIC_COUNTRY" by passing it to a DataStorePutContinuation that runs as
 * the edit block of the app context's DataStore. Invoking the action suspends until DataStore
 * finishes that edit.
 */
package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.CoroutineScope

class SetTopicCountryAction(val country: String)
{
    suspend operator fun invoke(scope: CoroutineScope) {

        AppContextHolder.getAppContext().dataStore.edit(
            DataStorePutContinuation(  // 获取 dataStore 对象，并且添加操作，注意不同于 get 读取值
                this.country,
                "TOPIC_COUNTRY",
                null
            ) as suspend (MutablePreferences) -> Unit
        )

    }

}
