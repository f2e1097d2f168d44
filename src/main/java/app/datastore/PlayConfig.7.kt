/*
 * Keeps process-wide playback order state and a few settings in one singleton, and reads or writes
 * some flags through a preferences DataStore. The suspend getters take the first emitted snapshot
 * and fall back to a default when the key is absent. The setters update an in-memory field at once
 * and persist in a GlobalScope coroutine, so a stored read right after a write may still return
 * the old value.
 */
package app.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.media.AppContextHolder
import app.media.PreferencesStore
import com.music.player.mvvm.model.bean.OrderInfo
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

object PlayConfig {

    var useExcludeWaves: Boolean = true
    var cachedAudioMoved: Boolean = false
    var currentOrder: OrderInfo? = null
    var albumOrder: OrderInfo? = null
    var pendingOrder: OrderInfo? = null
    var lastOrder: OrderInfo? = null
    var nextOrder: OrderInfo? = null
    var flag: Boolean = false
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so flushPendingIds can join the ids while
     * other threads append to the list.
     */
    var pendingIds: CopyOnWriteArrayList<Int>? = CopyOnWriteArrayList()
    var adConfigCache: String? = null

    suspend fun getAudioMoved(): Boolean {
        val context = AppContextHolder.getAppContext()
        return PreferencesStore.getInstance(context).data
            .map { it[booleanPreferencesKey("AUDIO_MOVED")] ?: false }
            .first()
    }

    fun setAudioMoved(value: Boolean) {
        cachedAudioMoved = value
        GlobalScope.launch {
            PreferencesStore.getInstance(AppContextHolder.getAppContext()).edit {
                it[booleanPreferencesKey("AUDIO_MOVED")] = value
            }
        }
    }

    /**
     * Defaults to true when the key is missing, unlike the other flags, which default to false.
     */
    suspend fun getBluetoothOffAutoPause(): Boolean {
        val context = AppContextHolder.getAppContext()
        return PreferencesStore.getInstance(context).data
            .map { it[booleanPreferencesKey("BLUETOOTH_OFF_AUTO_PAUSE")] ?: true }
            .first()
    }

    fun setCurrentSku(sku: String) {
        // The in-memory copy changes before the asynchronous write finishes.
        adConfigCache = sku
        GlobalScope.launch {
            PreferencesStore.getInstance(AppContextHolder.getAppContext()).edit {
                it[stringPreferencesKey("VIP_SUBSCRIPT_SKU")] = sku
            }
        }
    }

    suspend fun getBluetoothOnAutoPlay(): Boolean {
        val context = AppContextHolder.getAppContext()
        return PreferencesStore.getInstance(context).data
            .map { it[booleanPreferencesKey("BLUETOOTH_ON_AUTO_PLAY")] ?: false }
            .first()
    }

    fun flushPendingIds() {
        // Nothing to persist when there are no pending ids
        if (pendingIds.isNullOrEmpty()) {
            return
        }
        GlobalScope.launch {
            PreferencesStore.getInstance(AppContextHolder.getAppContext()).edit {
                // The list is read when the coroutine runs, not when flushPendingIds was called.
                // Ids added in between are therefore included, and [3, 7] is stored as "3,7". If
                // the list became null meanwhile, an empty string is stored.
                it[stringPreferencesKey("PENDING_IDS")] = pendingIds?.joinToString(",").orEmpty()
            }
        }
    }
}
