package app.datastore

import app.media.AppContextHolder
import app.media.PreferencesStore
import com.music.player.mvvm.model.bean.OrderInfo
import kotlinx.coroutines.flow.first
import v6.SettingsStore

object PlayConfig {

    var currentOrder: OrderInfo? = null
    var pendingOrder: OrderInfo? = null
    var lastOrder: OrderInfo? = null
    var nextOrder: OrderInfo? = null

    var isU = false
    var isChangeShortmenu = false
    var playType: SettingsStore.PlayMode? = null

    var equalizerInitialized = false

    /**
     * 获取均衡器预设
     */
    suspend fun getEqualizerPreset(): Int {
        // Preset 0 is returned when none has been saved.
        return EqualizerPresetFlow(
            PreferencesStore.getDataStore2(AppContextHolder.getAppContext()).data,
            "EQUALIZER_PRESET", 0
        ).first()
    }

    /**
     * 获取音效包设置值
     */
    suspend fun getEqualizerVirtualizer(): Short {
        // The key is matched exactly as spelled, so any other spelling finds nothing and yields 0.
        return EqualizerVirtualizerFlow(
            PreferencesStore.getDataStore2(AppContextHolder.getAppContext()).data,
            "eaualizer_virtualizer_value", 0
        ).first().toShort()
    }

    /**
     * 获取firebase value_event
     */
    suspend fun getFirebaseRemoteValueEvent(): Float {
        // Falls back to 2.8 when no VALUE_EVENT is stored; first() reads the current value once,
        // not later changes.
        return ValueEventFlow3(
            PreferencesStore.getDataStore2(AppContextHolder.getAppContext()).data,
            "VALUE_EVENT", 2.8f
        ).first()
    }
}
