/*
 * Saves individual playback settings to the app's preferences DataStore, one key per setter. Each
 * setter starts a fire-and-forget coroutine on GlobalScope, gets the store through DataStoreHolder
 * using the application context, and writes inside edit. A setter therefore returns before its
 * value is saved, and separate calls have no guaranteed order among themselves.
 */
package app.prefs

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.media.AppContextHolder
import app.util.DataStoreHolder
import app.media.JsonUtils
import app.util.LogUtils
import com.music.player.ui.model.TimerMode
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PlayConfig {

    /**
     * The array is turned into JSON inside the coroutine and stored as a string under this exact
     * key, which readers must spell the same way.
     */
    fun setEqualizerCustomFreq(freqs: Array<Int>) {
        GlobalScope.launch {
            val json = JsonUtils.toJson(freqs)
            DataStoreHolder.getDataStore(AppContextHolder.getAppContext()).edit {
                it[stringPreferencesKey("eaualizer_custom_freq")] = json
            }
        }
    }

    fun setMusicLoadState(loadState: Boolean) {
        GlobalScope.launch {
            DataStoreHolder.getDataStore(AppContextHolder.getAppContext()).edit {
                it[booleanPreferencesKey("MUSIC_LOAD_STATE")] = loadState
            }
        }
    }

    /**
     * playQueueInfo is read when the coroutine runs, not when this is called, so a change made in
     * between is what gets saved.
     */
    fun setPlayQueueInfo() {
        GlobalScope.launch {
            val json = JsonUtils.toJson(playQueueInfo)
            DataStoreHolder.getDataStore(AppContextHolder.getAppContext()).edit {
                it[stringPreferencesKey("PLAYQUEUE_INFO")] = json
            }
        }
    }

    /**
     * Only the ordinal is stored, so reordering TimerMode constants changes what saved values
     * mean: a stored 1 always maps to the second constant.
     */
    fun setTimerType(timerType: TimerMode) {
        GlobalScope.launch {
            DataStoreHolder.getDataStore(AppContextHolder.getAppContext()).edit {
                it[intPreferencesKey("timer_type")] = timerType.ordinal
            }
        }
    }

    fun setVipState(vipState: Boolean) {
        GlobalScope.launch {
            DataStoreHolder.getDataStore(AppContextHolder.getAppContext()).edit {
                it[booleanPreferencesKey("VIP_STATE")] = vipState
            }
        }
    }

    fun setWidgetTypeInfo() {
        GlobalScope.launch {
            // An empty string is stored when the widget info cannot be serialized
            val json: String = try {
                // Like playQueueInfo, this is read when the coroutine runs.
                JsonUtils.toJson(gWidgetTypeInfo)
            } catch (e: Exception) {
                LogUtils.logDebug(e.message)
                ""
            }
            DataStoreHolder.getDataStore(AppContextHolder.getAppContext()).edit {
                it[stringPreferencesKey("WIDGET_TYPE_INFO")] = json
            }
        }
    }
}
