package app.datastore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.media.AppContextHolder
import app.media.JsonUtils
import app.media.PreferencesStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object PlayConfig {
    /**
     * Stored as an Int and narrowed to Short, so values outside -32768..32767 wrap, e.g. 40000
     * becomes -25536. An unset key reads as 0.
     */
    suspend fun getEqualizerBass(): Short {
        val context: Context = AppContextHolder.context
        return PreferencesStore.dataStore(context).data
            .map { it[intPreferencesKey("eaualizer_bass_value")] ?: 0 }.first()
            .toInt().toShort()
    }

    suspend fun getEqualizerCustomFreq(): Array<Int> {
        val context: Context = AppContextHolder.context
        val string =
            PreferencesStore.dataStore(context).data
                .map { it[stringPreferencesKey("eaualizer_custom_freq")] ?: "" }.first()
        // An unset key yields "", which returns an empty array without reaching the JSON parser.
        return if (string.isEmpty()) {
            emptyArray()
        } else {
            val list = JsonUtils.parseList(string, Int::class.java)
            list.toTypedArray()
        }
    }

    /**
     * Reads one snapshot via first(). An unset key means disabled.
     */
    suspend fun getEqualizerEnable(): Boolean {
        val context: Context = AppContextHolder.context
        return PreferencesStore.dataStore(context).data
            .map { it[booleanPreferencesKey("eaualizer_enable")] ?: false }.first()
    }
}
