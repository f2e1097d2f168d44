package app.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.media.AppContextHolder
import app.media.dataStore
import com.music.player.mvvm.model.bean.OrderInfo
import kotlinx.coroutines.flow.first

// Play settings; the functions below read typed preference values
// (evaluate dialog flag, language code and sub config) from the data store.
object PlayConfig {

    @JvmField
    var monthOrderInfo: OrderInfo? = null

    @JvmField
    var expOnePd = false

    @JvmField
    var quarterOrderInfo: OrderInfo? = null

    @JvmField
    var yearOrderInfo: OrderInfo? = null

    @JvmField
    var permanentOrderInfo: OrderInfo? = null

    @JvmField
    var showShortVideo = false

    @JvmField
    var customNative = false

    @JvmField
    var birthdayFirst = false

    @JvmField
    var enableProductionRtc = false


    /**
     * Suspends until the data store emits its first snapshot and reads it once, without observing
     * later changes. An absent key gives false.
     */
    suspend fun getShowEvaluateDialog(): Boolean {
        val appContext = AppContextHolder.getAppContext()
        val e11 = Boolean::class
        // Only the branch whose class equals e11 runs. Here that is Boolean::class, so the flag is
        // read with booleanPreferencesKey. A value stored under the same name with another type
        // does not match that key, so the default is returned.
        return if (e11 == Int::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[intPreferencesKey("SHOW_EVALUATE_DIALOG")] ?: false
        } else if (e11 == Long::class) {
            val dataStore2 = appContext.dataStore
            dataStore2.data.first()[longPreferencesKey("SHOW_EVALUATE_DIALOG")] ?: false
        } else if (e11 == Double::class) {
            val dataStore3 = appContext.dataStore
            dataStore3.data.first()[doublePreferencesKey("SHOW_EVALUATE_DIALOG")] ?: false
        } else if (e11 == Float::class) {
            val dataStore4 = appContext.dataStore
            dataStore4.data.first()[floatPreferencesKey("SHOW_EVALUATE_DIALOG")] ?: false
        } else if (e11 == Boolean::class) {
            val dataStore5 = appContext.dataStore
            // Renaming this key string leaves values stored under the old name unread.
            dataStore5.data.first()[booleanPreferencesKey("SHOW_EVALUATE_DIALOG")] ?: false
        } else if (e11 == String::class) {
            val dataStore6 = appContext.dataStore
            dataStore6.data.first()[stringPreferencesKey("SHOW_EVALUATE_DIALOG")] ?: false
        } else {
            false as Boolean
        } as Boolean
    }

    suspend fun getShowLanguageCode(): Int {
        val appContext = AppContextHolder.getAppContext()
        val e11 = Int::class
        // e11 is Int::class, so the int-key branch returns. An absent key gives 0.
        return if (e11 == Int::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[intPreferencesKey("show_language_code")] ?: 0
        } else if (e11 == Long::class) {
            val dataStore2 = appContext.dataStore
            dataStore2.data.first()[longPreferencesKey("show_language_code")] ?: 0
        } else if (e11 == Double::class) {
            val dataStore3 = appContext.dataStore
            dataStore3.data.first()[doublePreferencesKey("show_language_code")] ?: 0
        } else if (e11 == Float::class) {
            val dataStore4 = appContext.dataStore
            dataStore4.data.first()[floatPreferencesKey("show_language_code")] ?: 0
        } else if (e11 == Boolean::class) {
            val dataStore5 = appContext.dataStore
            dataStore5.data.first()[booleanPreferencesKey("show_language_code")] ?: 0
        } else if (e11 == String::class) {
            val dataStore6 = appContext.dataStore
            dataStore6.data.first()[stringPreferencesKey("show_language_code")] ?: 0
        } else {
            0 as Int
        } as Int
    }

    suspend fun getSubConfig(): String {
        val appContext = AppContextHolder.getAppContext()
        val e11 = String::class
        // e11 is String::class, so the string-key branch returns. An absent key gives an empty
        // string.
        return if (e11 == Int::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[intPreferencesKey("SUB_CONFIG")] ?: ""
        } else if (e11 == Long::class) {
            val dataStore2 = appContext.dataStore
            dataStore2.data.first()[longPreferencesKey("SUB_CONFIG")] ?: ""
        } else if (e11 == Double::class) {
            val dataStore3 = appContext.dataStore
            dataStore3.data.first()[doublePreferencesKey("SUB_CONFIG")] ?: ""
        } else if (e11 == Float::class) {
            val dataStore4 = appContext.dataStore
            dataStore4.data.first()[floatPreferencesKey("SUB_CONFIG")] ?: ""
        } else if (e11 == Boolean::class) {
            val dataStore5 = appContext.dataStore
            dataStore5.data.first()[booleanPreferencesKey("SUB_CONFIG")] ?: ""
        } else if (e11 == String::class) {
            val dataStore6 = appContext.dataStore
            dataStore6.data.first()[stringPreferencesKey("SUB_CONFIG")] ?: ""
        } else {
            "" as String
        } as String
    }

}
