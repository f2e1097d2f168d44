package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.JsonUtils
import app.media.PreferencesStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PlayConfig {
    /**
     * Reads true until a value is stored, so a fresh install counts as a first open.
     */
    fun getIsFirstOpen(): Flow<Boolean> =
        PreferencesStore.getDataStore(AppContextHolder.getContext()).data.get("IS_FIRST_OPEN", true)

    val vipState: Flow<Boolean>
        get() = PreferencesStore.getDataStore(AppContextHolder.getContext()).data.get("VIP_STATE", false)

    val showEvaluateDialog: Flow<Boolean>
        get() = PreferencesStore.getDataStore(AppContextHolder.getContext()).data.get("SHOW_EVALUATE_DIALOG", false)

    val playCompletionCount: Flow<Int>
        get() = PreferencesStore.getDataStore(AppContextHolder.getContext()).data.get("PLAY_COMPLETION_COUNT", 0)

    val driverModeTip: Flow<Boolean>
        get() = PreferencesStore.getDataStore(AppContextHolder.getContext()).data.get("DRIVER_MODE_TIP", false)

    /**
     * Defaults to true, so auto-pause is on until turned off.
     */
    val bluetoothOffAutoPause: Flow<Boolean>
        get() = PreferencesStore.getDataStore(AppContextHolder.getContext()).data.get("BLUETOOTH_OFF_AUTO_PAUSE", true)

    val plugInAutoPlay: Flow<Boolean>
        get() = PreferencesStore.getDataStore(AppContextHolder.getContext()).data.get("plug_in_auto_play", false)

    val equalizerEnable: Flow<Boolean>
        get() = PreferencesStore.getDataStore(AppContextHolder.getContext()).data.get("eaualizer_enable", false)

    fun setEqualizerCustomFreq(freq: Array<Int?>) {
        // The write runs on GlobalScope, so this returns before it finishes and a read right after
        // may still see the old value.
        GlobalScope.launch {
            // The whole array, null entries included, is stored as one JSON string under a string
            // key.
            val json = JsonUtils.toJson(freq)
            PreferencesStore.getDataStore(AppContextHolder.getContext()).edit {
                it[PreferencesKeys.stringKey("eaualizer_custom_freq")] = json
            }
        }
    }

    // Reads the value stored under [key] with the preference key type matching T,
    // falling back to [default] when nothing is stored.
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : Any> Flow<Preferences>.get(key: String, default: T): Flow<T> = when (T::class) {
        // Any T other than Int, Double, Float or Boolean reads a string key, so that branch only
        // fits String.
        Int::class -> map { it[PreferencesKeys.intKey(key)] ?: default }
        Double::class -> map { it[PreferencesKeys.doubleKey(key)] ?: default }
        Float::class -> map { it[PreferencesKeys.floatKey(key)] ?: default }
        Boolean::class -> map { it[PreferencesKeys.booleanKey(key)] ?: default }
        else -> map { it[PreferencesKeys.stringKey(key)] ?: default }
    } as Flow<T>

}
