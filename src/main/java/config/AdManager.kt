/*
 * Holds app-wide playback, equalizer, timer, widget and purchase settings in memory, and mirrors
 * some of them to a Preferences DataStore. Each setter updates the in-memory field first, then
 * launches a fire-and-forget coroutine on GlobalScope to persist it. A read that follows at once
 * may still see the old stored value. Each suspend getter reads one fresh snapshot with
 * data.first() and falls back to a fixed default when the key is absent. The getters return their
 * values without writing the matching fields, so callers must copy results into the fields
 * themselves.
 */
package config

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.music.player.data.PlaymentInfo
import com.music.player.data.RepeatMode
import com.music.player.data.SortOrder
import com.music.player.ui.model.TimerMode
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import java.util.concurrent.CopyOnWriteArrayList
import app.media.AppContextHolder
import app.util.DataStoreHolder
import app.media.JsonUtils
import app.util.LogUtils

object AdManager {
    /**
     * In-memory counters and flags that match the keys the suspend getters below read; nothing in
     * this object loads them automatically.
     */
    var playCompletionCount = 0
    var lastVersionCode = 0
    var backClickCount = 0
    var homeClickCount = 0
    var downloadCount = 0
    var showEvaluateDialog = false
    var driverModeTip = false
    var musicLoadState = false
    var screenLockShow = false
    var bluetoothOffAutoPause:Boolean = false
    var plugOutAutoPause:Boolean = false
    var plugInAutoPlay:Boolean = false
    var eqEnabled = false
    var equalizerPreset = 0
    var equalizerBass = 0
    var equalizerVirtualizer = 0
    @JvmField
    var loading = false
    var timerMinutes = 0
    var isFirstOpen = false
    @JvmField
    var audioMoved = false
    var vipState = false
    var descendingSort = OrderInfo(sortOrder = SortOrder.DESC)
    var descendingSortAlt = OrderInfo(descAlbum = SortOrder.DESC)
    var ascendingSort = OrderInfo(ascName = SortOrder.ASC)
    var descendingSortAlt2 = OrderInfo(sortOrder = SortOrder.DESC)
    var ascendingSortAlt = OrderInfo(sortOrder = SortOrder.DESC)
    @JvmField
    var selectedSort = OrderInfo(descAlbum = SortOrder.DESC)
    /**
     * Four small loading drawables kept in array order, so callers can step through them by index
     * as animation frames.
     */
    val loadingIconIds = intArrayOf(R.drawable.ic_loading_small_1, R.drawable.ic_loading_small_2, R.drawable.ic_loading_small_3, R.drawable.ic_loading_small_4)
    var bluetoothOnAutoPlay = false

    /**
     * Copy-on-write list: each add copies the backing array, so loops over it see a stable
     * snapshot while loadWidgetTypeInfo appends from a coroutine.
     */
    var widgetTypes = CopyOnWriteArrayList<Int>()
    /**
     * Gates the 1..4 fallback in loadWidgetTypeInfo; when false, an empty or unreadable stored
     * list leaves widgetTypes unchanged.
     */
    var widgetDefaults = true

    @JvmField
    var timerMode = TimerMode.TIMER_OFF
    @JvmField
    var equalizerCustomFreqs = arrayOf<Int>()
    /**
     * -1 here differs from the 0 that getEqualizerBass and getEqualizerVirtualizer return for a
     * missing key.
     */
    var bassLevel: Short = -1
    var virtualizerLevel: Short = -1

    var playQueueInfo = PlayQueueInfo()

    var playType = RepeatMode.LIST_LOOP

    var paymentInfo = PlaymentInfo()

    fun updatePlayQueueInfo(
        type: Int?,
        playlistId: Long = 0,
        subType: String? = null
    ) {
        // A null type leaves the queue info and the stored JSON untouched. An omitted playlistId
        // or subType still overwrites the old values with 0 and null.
        if (type == null) return
        playQueueInfo.type = type
        playQueueInfo.playlistId = playlistId
        playQueueInfo.subType = subType
        // Serializes the whole shared playQueueInfo object, so any field changed elsewhere before
        // this coroutine runs is written too.
        GlobalScope.launch {
            DataStoreHolder.getDataStore(AppContextHolder.getContext()).edit { preferences ->
                preferences[stringPreferencesKey("PLAYQUEUE_INFO")] = JsonUtils.toJson(playQueueInfo)
            }
        }
    }

    fun setEqualizerCustomFreqs(freqs: Array<Int>?) {
        // Null or empty input keeps the previous array and skips the write, so this method can
        // never clear the stored frequencies.
        if (freqs == null || freqs.isEmpty()) {
            return
        }
        // Stores the caller's array reference itself, so later changes to that array show up in
        // equalizerCustomFreqs.
        equalizerCustomFreqs = freqs
        GlobalScope.launch {
            DataStoreHolder.getDataStore(AppContextHolder.getContext()).edit { preferences ->
                preferences[stringPreferencesKey("eaualizer_custom_freq")] = JsonUtils.toJson(freqs)
            }
        }
    }

    fun setAudioMoved(moved: Boolean) {
        audioMoved = moved
        GlobalScope.launch {
            DataStoreHolder.getDataStore(AppContextHolder.getContext()).edit { preferences ->
                preferences[booleanPreferencesKey("AUDIO_MOVED")] = moved
            }
        }
    }

    fun setSelectedSort(sort: OrderInfo) {
        // Memory only; unlike the other setters, nothing is persisted.
        selectedSort = sort
    }

    fun setTimerMode(mode: TimerMode) {
        timerMode = mode
        GlobalScope.launch {
            DataStoreHolder.getDataStore(AppContextHolder.getContext()).edit { preferences ->
                preferences[intPreferencesKey("timer_type")] = mode.ordinal
            }
        }
    }

    fun setLoading(value: Boolean) {
        loading = value
        GlobalScope.launch {
            DataStoreHolder.getDataStore(AppContextHolder.getContext()).edit { preferences ->
                preferences[booleanPreferencesKey("MUSIC_LOAD_STATE")] = value
            }
        }
    }

    fun saveWidgetTypes(){
        // An empty list is never written, so after all widget types are removed the last non-empty
        // list stays in storage.
        if (widgetTypes.isNullOrEmpty()) return
        GlobalScope.launch {
            DataStoreHolder.getDataStore(AppContextHolder.getContext()).edit { preferences ->
                preferences[stringPreferencesKey("WIDGET_TYPE_INFO")] = JsonUtils.toJson(widgetTypes)
            }
        }
    }

    suspend fun getVipState(): Boolean {
        // Returns false when the key is absent.
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[booleanPreferencesKey("VIP_STATE")] ?: false
    }

    suspend fun getEqualizerCustomFreq(): Array<Int> {
        val widgetsInfo =
            DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.map { preferences -> preferences[stringPreferencesKey("eaualizer_custom_freq")] ?: ""}.first()
        // A missing key yields "" and so an empty array rather than a parse call.
        if (widgetsInfo.isEmpty()) {
            return arrayOf()
        }
        val equalizerValue= JsonUtils.parseList(widgetsInfo, Int::class.java).toTypedArray()
        return equalizerValue
    }

    suspend fun getEqualizerEnable(): Boolean {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[booleanPreferencesKey("eaualizer_enable")] ?: false
    }

    suspend fun getEqualizerPreset(): Int {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[intPreferencesKey("EQUALIZER_PRESET")] ?: 0
    }

    suspend fun getEqualizerBass(): Short {
        // The value is stored as an Int and narrowed with toShort, which wraps out-of-range
        // numbers: 40000 becomes 40000 - 65536 = -25536.
        return (DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[intPreferencesKey("eaualizer_bass_value")] ?: 0).toShort()
    }

    suspend fun getEqualizerVirtualizer(): Short {
        return (DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[intPreferencesKey("eaualizer_virtualizer_value")] ?: 0).toShort()
    }


    suspend fun getTimerMinutes(): Int {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[intPreferencesKey("timer_minutes")] ?: 0
    }
    suspend fun getAudioMoved(): Boolean {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[booleanPreferencesKey("AUDIO_MOVED")] ?: false
    }

    suspend fun getScreenLockShow(): Boolean {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[booleanPreferencesKey("screen_lock_show")] ?: false
    }

    suspend fun getBluetoothOffAutoPause(): Boolean {
        // Defaults to true when absent, as do getPlugOutAutoPause and getIsFirstOpen; every other
        // boolean getter here defaults to false.
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[booleanPreferencesKey("BLUETOOTH_OFF_AUTO_PAUSE")] ?: true
    }

    suspend fun getPlugInAutoPlay(): Boolean {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[booleanPreferencesKey("plug_in_auto_play")] ?: false
    }

    suspend fun getPlugOutAutoPause(): Boolean {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[booleanPreferencesKey("plug_out_auto_pause")] ?: true
    }

    suspend fun getBluetoothOnAutoPlay(): Boolean {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[booleanPreferencesKey("BLUETOOTH_ON_AUTO_PLAY")] ?: false
    }

    suspend fun getDriverModeTip(): Boolean {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[booleanPreferencesKey("DRIVER_MODE_TIP")] ?: false
    }
    suspend fun getShowEvaluateDialog(): Boolean {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[booleanPreferencesKey("SHOW_EVALUATE_DIALOG")] ?: false
    }
    suspend fun getAppEvaluateStatus(): Boolean {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[booleanPreferencesKey("app_evaluate_status")] ?: false
    }

    suspend fun getPlayCompletionCount(): Int {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[intPreferencesKey("PLAY_COMPLETION_COUNT")] ?: 0
    }

    suspend fun getDownloadCount(): Int {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[intPreferencesKey("DOWNLOAD_COUNT")] ?: 0
    }
    suspend fun getLastVersionCode(): Int {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[intPreferencesKey("LAST_VERSION_CODE")] ?: 0
    }

    suspend fun getMusicLoadState(): Boolean {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[booleanPreferencesKey("MUSIC_LOAD_STATE")] ?: false
    }
    suspend fun getBackClickCount(): Int {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[intPreferencesKey("BACK_CLICK_COUNT")] ?: 0
    }
    suspend fun getHomeClickCount(): Int {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[intPreferencesKey("HOME_CLICK_COUNT")] ?: 0
    }
    suspend fun getOpenDate(): String {
        // Returns "" when no open date has been stored.
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[stringPreferencesKey("LAST_OPEN_DATE")] ?: ""
    }
    suspend fun getIsFirstOpen(): Boolean {
        return DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[booleanPreferencesKey("IS_FIRST_OPEN")] ?: true
    }
    suspend fun getPlayType(): RepeatMode {
        val modes = RepeatMode.values()
        // The stored Int is an index into RepeatMode.values(). A missing key gives 0, the first
        // constant, and a value outside 0 until modes.size makes the indexing throw
        // ArrayIndexOutOfBoundsException.
        val value = DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[intPreferencesKey("playback_setting")] ?: 0
        return modes[value]
    }

    suspend fun getPlayQueueInfo(): PlayQueueInfo {
        val localPlayQueueInfo = DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.map { preferences -> preferences[stringPreferencesKey("PLAYQUEUE_INFO")] ?: "" }.first()

        if (localPlayQueueInfo.isEmpty()) {
            return PlayQueueInfo()
        }
        // Gson returns null for empty or literal-null JSON, so the elvis falls back to a fresh
        // PlayQueueInfo. Malformed JSON throws JsonSyntaxException to the caller.
        return JsonUtils.gson.fromJson(localPlayQueueInfo, PlayQueueInfo::class.java) ?: PlayQueueInfo()
    }

    suspend fun getPlaymentSku(): PlaymentInfo {
        val product = DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.map { preferences -> preferences[stringPreferencesKey("PAYMENT_SKUS")] ?: "" }.first()
        if (product.isEmpty()) {
            // With nothing stored, builds PlaymentInfo positionally from fixed product
            // identifiers, leaving the third argument empty.
            return PlaymentInfo(
                "music.player.month.4.99_3",
                "music.player.week.1.99",
                "",
                "music.player.month.7.99",
                "music.player.month.4.99_3",
                "music.player.month.7.99"
            )
        }
        // If Gson returns null, for example when the stored text is "null", the cast to the
        // non-null type throws instead of falling back to the defaults.
        return JsonUtils.gson.fromJson(product, PlaymentInfo::class.java) as PlaymentInfo
    }

    suspend fun loadWidgetTypeInfo() {
        var ok = true
        val widgetsInfo = DataStoreHolder.getDataStore(AppContextHolder.getContext()).data.first()[stringPreferencesKey("WIDGET_TYPE_INFO")] ?: ""
        if (widgetsInfo.isNotEmpty()) {
            try {
                // Appends to whatever is already in widgetTypes, so a second call adds duplicates.
                // If parsing throws, nothing from the stored text is added.
                widgetTypes.addAll(JsonUtils.parseList(widgetsInfo, Int::class.java))
            } catch (e: Exception) {
                LogUtils.logDebug("loadWidgetTypeInfo", e.message)
                ok = false
            }
        }
        // Fall back to the default widget types when nothing valid is stored
        if (widgetDefaults && (widgetsInfo.isEmpty() || !ok)) {
            // Default widget types 1, 2, 3 and 4, added in that order and then persisted so the
            // next load finds them.
            widgetTypes.add(1)
            widgetTypes.add(2)
            widgetTypes.add(3)
            widgetTypes.add(4)
            saveWidgetTypes()
        }
        // Logs the final size, which includes any entries already present before this call.
        LogUtils.logDebug("loadWidgetTypeInfo: ", widgetTypes.size)
    }
}
