/*
 * Serializes PlayConfig.widgetTypes to JSON, then suspends in the app DataStore's edit call. The
 * edit transform is a DataStorePutContinuation that receives the JSON, the key name and null.
 */
package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.DebugLog
import app.media.JsonUtils
import app.media.dataStore

// 用于更新 DataStore 中WIDGET_TYPE_INFO对应的值
suspend fun saveWidgetTypeInfo() {
    // 将gWidgetTypeInfo转成 JSON 字符串，失败时使用空字符串
    val widgetTypeInfo = try {
        JsonUtils.toJson(
            PlayConfig.widgetTypes
        )
    }catch (e:Exception){
        // Only the exception message is logged, and it may be null. Because the failure is
        // swallowed, the edit below still runs.
        DebugLog.logInfo(e.message)
        ""

    }

    // 使用 edit 更新首选项值
    AppContextHolder.getAppContext().dataStore.edit(
        DataStorePutContinuation(
            widgetTypeInfo,
            "WIDGET_TYPE_INFO",
            null
        )
    )


}
