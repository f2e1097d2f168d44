/*
 * Keeps the music player's settings and live playback state in a process-wide singleton and
 * persists some of them in the app's Preferences DataStore. Static getters block in runBlocking
 * for Java callers. Suspend getters take the store's first data snapshot, directly or through
 * helper flows, and return the value or a per-key default. Most named setters assign their field
 * at once and then launch a GlobalScope coroutine to edit the store, so a read right after may
 * still see the old stored value. Queue, SKU, widget and equalizer-band values are kept as JSON
 * through JsonUtils and Gson. Among the readers, only getIsFirstOpen and loadWidgetTypeInfo write
 * fields; the others just return values.
 */
package app.datastore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.media.AppContextHolder
import app.media.DebugLog
import app.media.JsonUtils
import app.media.dataStore
import com.google.gson.JsonSyntaxException
import com.music.player.data.PlaymentInfo
import com.music.player.data.RepeatMode
import com.music.player.data.SortOrder
import com.music.player.mvvm.model.bean.OrderInfo
import com.music.player.mvvm.model.bean.PlayQueueInfo
import com.music.player.ui.model.TimerMode
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * Play settings and state over the preferences file "musicplayer". Each stored value has one
 * field here, named for its key; the getters read the key once, the setters write it.
 */
object PlayConfig {
    /**
     * Public key names, so other code can reach the same entries. getPlayQueueInfo and
     * setPlayQueueInfo use PLAYQUEUE_INFO, getPlayCompletionCount uses PLAY_COMPLETION_COUNT and
     * getOpenDate uses LAST_OPEN_DATE. Renaming a value leaves whatever was stored under the old
     * name unread.
     */
    const val PLAYQUEUE_INFO = "PLAYQUEUE_INFO"
    const val PLAY_COMPLETION_COUNT = "PLAY_COMPLETION_COUNT"
    const val LAST_OPEN_DATE = "LAST_OPEN_DATE"
    /**
     * Private key names, read only by getTimerMinutes, getVersionValue, getTopicCountry and
     * getTopicLang. No named setter here writes them; the generic setInt and setString can.
     */
    private const val TIMER_MINUTES = "timer_minutes"
    private const val VERSION_VALUE = "VERSION_VALUE"
    private const val TOPIC_COUNTRY = "TOPIC_COUNTRY"
    private const val TOPIC_LANG = "TOPIC_LANG"

    // ---- values loaded from the store at start (LoadDataCoroutine) ----
    @JvmField var isFirstOpen = false              // IS_FIRST_OPEN
    @JvmField var lastVersionCode = 0              // LAST_VERSION_CODE
    /**
     * Stored as the enum ordinal under playback_setting: setPlayType writes type.ordinal and
     * getPlayType indexes RepeatMode.values() with it. Reordering RepeatMode's constants therefore
     * changes what numbers already stored mean.
     */
    @JvmField var playType = RepeatMode.LIST_LOOP  // playback_setting
    @JvmField var audioMoved = false               // AUDIO_MOVED
    @JvmField var equalizerPreset = 0              // EQUALIZER_PRESET
    /**
     * A Short like equalizerVirtualizer, but the store holds an int; getEqualizerBass narrows that
     * int back to Short.
     */
    @JvmField var equalizerBass: Short = 0         // eaualizer_bass_value
    @JvmField var equalizerVirtualizer: Short = 0  // eaualizer_virtualizer_value
    @JvmField var equalizerEnable = false          // eaualizer_enable
    @JvmField var vipState = false                 // VIP_STATE
    @JvmField var homeClickCount = 0               // HOME_CLICK_COUNT
    /**
     * Starts as an empty array. setEqualizerCustomFreq only ever replaces it with a non-empty
     * array, and it keeps the caller's array itself, not a copy.
     */
    @JvmField var equalizerCustomFreqs = arrayOf<Int>() // eaualizer_custom_freq
    @JvmField var plugInAutoPlay = false           // plug_in_auto_play
    @JvmField var plugOutAutoPause = false         // plug_out_auto_pause
    @JvmField var bluetoothOnAutoPlay = false      // BLUETOOTH_ON_AUTO_PLAY
    @JvmField var bluetoothOffAutoPause = false    // BLUETOOTH_OFF_AUTO_PAUSE
    @JvmField var screenLockShow = false           // screen_lock_show
    @JvmField var timerMinutes = 0                 // timer_minutes
    @JvmField var musicLoadState = false           // MUSIC_LOAD_STATE
    @JvmField var driverModeTip = false            // DRIVER_MODE_TIP
    @JvmField var appEvaluateStatus = false        // app_evaluate_status
    @JvmField var showEvaluateDialog = false       // SHOW_EVALUATE_DIALOG
    @JvmField var playCompletionCount = 0          // PLAY_COMPLETION_COUNT
    @JvmField var paymentInfo = PlaymentInfo()     // PAYMENT_SKUS
    /**
     * A shared, mutable queue description. updatePlayQueueInfo changes its fields in place, and
     * setPlayQueueInfo serializes whatever this reference holds when its coroutine runs.
     */
    @JvmField var playQueueInfo = PlayQueueInfo()  // PLAYQUEUE_INFO
    @JvmField var downloadCount = 0                // DOWNLOAD_TIMES
    @JvmField var backClickCount = 0               // BACK_CLICK_COUNT
    @JvmField var isRadioMode = false              // IS_RADIO_PLAYING_TYPE
    @JvmField var showLanguageCode = 0             // show_language_code
    @JvmField var subConfig = ""                   // SUB_CONFIG
    @JvmField var adConfig = ""                    // AD_CONFIG
    @JvmField var manageSubscription = true        // SUBSCRIPTION_MANAGE_SWITCH
    @JvmField var vipSubscriptSku = ""             // VIP_SUBSCRIPT_SKU
    /**
     * Held as the string "0", which is also what getCommentChoose returns for an absent key.
     */
    @JvmField var commentChoose = "0"              // COMMENT_CHOOSE
    // COVER_URL, AD_CONFIG_VALUE
    @JvmField var coverUrl: String = ""
    @JvmField var adConfigValue:String = ""
    /**
     * Persisted as its ordinal under timer_type by setTimerMode and rebuilt by getTimerType, which
     * maps an absent key to the first TimerMode constant.
     */
    @JvmField var timerMode = TimerMode.TIMER_OFF  // timer_type
    /**
     * The widget types placed on the home screen (WIDGET_TYPE_INFO). Copy-on-write, so a
     * background coroutine can serialize the list while other threads add entries.
     */
    @JvmField var widgetTypes = CopyOnWriteArrayList<Int>()
    /**
     * When true, loadWidgetTypeInfo seeds widgetTypes with 1 to 4 and saves them if the stored
     * list is missing or fails to parse. When false, such a load leaves the list as it was.
     */
    @JvmField var widgetDefaults = true

    // ---- in-memory state ----
    @JvmField var autoPlay = false
    @JvmField var isPlaying = false
    @JvmField var isBuffering = false
    @JvmField var isMuted = false
    @JvmField var enableCached = true
    @JvmField var isScrolling = false
    @JvmField var equalizerInitialized = false
    @JvmField var bassInitialized = false
    @JvmField var isRandomMarked = false
    @JvmField var volume = 0
    @JvmField var position = 0
    @JvmField var duration = 0
    @JvmField var loading = false
    @JvmField var hasTopic = false
    @JvmField var stateFlag = false
    @JvmField var configFlag = false
    @JvmField var previousIndex:Short = -1
    @JvmField var cachedShort:Short = -1
    @JvmField var cachedIntArray: Array<Int>? = arrayOf()
    @JvmField var bassLevel: Short = -1
    @JvmField var virtualizerLevel: Short = -1
    @JvmField var isListLoop:Boolean = true
    @JvmField var isSeeking = false
    @JvmField var isReady = false
    @JvmField var isError = false
    @JvmField var autoPlay2 = true
    @JvmField var hasPrefFlag = false
    @JvmField var hasQueueFlag = false
    @JvmField var playbackMode = 0
    @JvmField var intCounter = 0
    @JvmField var evaluateDialogShown = false

    /**
     * The four order-info slots start as null, so readers have to handle null.
     */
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

    var playFlag: Boolean = false
    var singleLoop=false //单曲循环

    var toggled=false
    var useExcludeWaves: Boolean = true
    var flag: Boolean = false
    @JvmField
    var switchFlag = false
    var isU = false
    var isChangeShortmenu = false
    /**
     * Private with no accessor, so only code inside this object can see it.
     */
    private var cachedFlag = true
    var statusFlag = false
    var boolFlagP = false

    /**
     * Each sort slot starts with one OrderInfo dimension passed by name, mostly time descending.
     * Among the methods here, only setSelectedSort replaces one of them, and only in memory.
     */
    @JvmField var currentOrder = OrderInfo(time = SortOrder.DESC)
    @JvmField var lastOrder = OrderInfo(time = SortOrder.DESC)
    @JvmField var pendingOrder = OrderInfo(name = SortOrder.ASC)
    @JvmField var albumOrder = OrderInfo(time = SortOrder.DESC)
    @JvmField var bassOrder = OrderInfo(time = SortOrder.DESC)
    @JvmField var nextOrder = OrderInfo(time = SortOrder.DESC)
    @JvmField var descendingSort = OrderInfo(time = SortOrder.DESC)
    @JvmField var descendingSortAlt = OrderInfo(album = SortOrder.DESC)
    @JvmField var ascendingSort = OrderInfo(name = SortOrder.ASC)
    @JvmField var descendingSortAlt2 = OrderInfo(time = SortOrder.DESC)
    @JvmField var ascendingSortAlt = OrderInfo(time = SortOrder.DESC)
    @JvmField var selectedSort = OrderInfo(album = SortOrder.DESC)
    @JvmField var orderInfo = OrderInfo(name = SortOrder.ASC)
    @JvmField var favoriteOrder = OrderInfo(time = SortOrder.DESC)
    @JvmField var songSortOrder = OrderInfo(time = SortOrder.DESC)

    // remote-config switches
    @JvmField var popularSongsEnabled = false
    @JvmField var isDevice = false
    @JvmField var studioAdEnabled = false
    @JvmField var languageAdDisabled = false

    // player state
    @JvmField var firstPlayHandled = false
    @JvmField var firstPlayDone = false
    @JvmField var playProgress = 0
    // the service's reverb step: the value of the equalizer's virtualizer knob (eaualizer_virtualizer_value)
    val reverbType: Int get() = equalizerVirtualizer.toInt()

    /**
     * Four loading frames in drawable order 1 to 4, so valid indexes run from 0 to 3.
     */
    @JvmField val loadingIconIds = intArrayOf(
        R.drawable.ic_loading_small_1,
        R.drawable.ic_loading_small_2,
        R.drawable.ic_loading_small_3,
        R.drawable.ic_loading_small_4
    )

    @JvmField var songTitle: String = ""
    @JvmField var artistName: String = ""
    @JvmField var lyricsText: String = ""

    // radio
    @JvmField var apiHost: String = "de1.api.radio-browser.info"
    // online search, popular songs and lyric search hosts
    @JvmField var soundCloudHost: String = "api-mobi.soundcloud.com"
    /**
     * The hosts are plain vars rather than constants, so callers can change them at runtime, and
     * every read sees whatever was assigned last.
     */
    @JvmField var popularHost: String = "service.example"
    @JvmField var lyricHost: String = "www.megalobiz.com"

    @JvmField var adConfigCache:String = ""

    /**
     * A getter, not a stored value: every use calls AppContextHolder.getAppContext() again and
     * takes that context's dataStore. The context holder therefore has to be set up before the
     * first read or write here.
     */
    private val store get() = AppContextHolder.getAppContext().dataStore

    // ---- plain key access, blocking reads and fire-and-forget writes ----

    // Blocking read from the preferences data store, choosing the key type by the value's class
    @JvmStatic
    fun getString(key:String, defValue:String):String = runBlocking {
        // runBlocking holds the calling thread until the store emits its first snapshot, which can
        // include loading the file. A call on the main thread blocks that thread for the whole
        // wait.
        val context = AppContextHolder.getAppContext()
        // type is fixed to String::class, so the when always takes the string-key branch. For
        // example, getString("SUB_CONFIG", "") returns the stored text, or "" when the key is
        // absent.
        val type: KClass<*> = String::class
        when (type) {
            Int::class -> context.dataStore.data.map { it[intPreferencesKey(key)] ?: defValue }.first() as String
            Long::class -> context.dataStore.data.map { it[longPreferencesKey(key)] ?: defValue }.first() as String
            Double::class -> context.dataStore.data.map { it[doublePreferencesKey(key)] ?: defValue }.first() as String
            Float::class -> context.dataStore.data.map { it[floatPreferencesKey(key)] ?: defValue }.first() as String
            Boolean::class -> context.dataStore.data.map { it[booleanPreferencesKey(key)] ?: defValue }.first() as String
            String::class -> context.dataStore.data.map { it[stringPreferencesKey(key)] ?: defValue }.first() as String
            else -> defValue
        }
    }

    @JvmStatic
    fun getBoolean(key:String, def:Boolean):Boolean = runBlocking {
        val context = AppContextHolder.getAppContext()
        // Fixed to Boolean::class, so only the boolean-key branch runs, and an absent key returns
        // def.
        val type: KClass<*> = Boolean::class
        when (type) {
            Int::class -> context.dataStore.data.map { it[intPreferencesKey(key)] ?: def }.first() as Boolean
            Long::class -> context.dataStore.data.map { it[longPreferencesKey(key)] ?: def }.first() as Boolean
            Double::class -> context.dataStore.data.map { it[doublePreferencesKey(key)] ?: def }.first() as Boolean
            Float::class -> context.dataStore.data.map { it[floatPreferencesKey(key)] ?: def }.first() as Boolean
            Boolean::class -> context.dataStore.data.map { it[booleanPreferencesKey(key)] ?: def }.first() as Boolean
            String::class -> context.dataStore.data.map { it[stringPreferencesKey(key)] ?: def }.first() as Boolean
            else -> def
        }
    }

    // Each getter picks the preference key kind from the type of its default value;
    // only the branch matching that type is taken.
    @JvmStatic
    fun getFloat(key: String, defaultValue: Float = 0f): Float = runBlocking {
        // The 0f default applies only to Kotlin callers. Without @JvmOverloads, Java sees only the
        // two-argument form.
        val context = AppContextHolder.getAppContext()
        val type: KClass<*> = Float::class
        when (type) {
            Int::class -> context.dataStore.data.map { it[intPreferencesKey(key)] ?: defaultValue }.first() as Float
            Long::class -> context.dataStore.data.map { it[longPreferencesKey(key)] ?: defaultValue }.first() as Float
            Double::class -> context.dataStore.data.map { it[doublePreferencesKey(key)] ?: defaultValue }.first() as Float
            Float::class -> context.dataStore.data.map { it[floatPreferencesKey(key)] ?: defaultValue }.first() as Float
            Boolean::class -> context.dataStore.data.map { it[booleanPreferencesKey(key)] ?: defaultValue }.first() as Float
            String::class -> context.dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first() as Float
            else -> defaultValue
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int = runBlocking {
        val context = AppContextHolder.getAppContext()
        val type: KClass<*> = Int::class
        when (type) {
            Int::class -> context.dataStore.data.map { it[intPreferencesKey(key)] ?: defaultValue }.first() as Int
            Long::class -> context.dataStore.data.map { it[longPreferencesKey(key)] ?: defaultValue }.first() as Int
            Double::class -> context.dataStore.data.map { it[doublePreferencesKey(key)] ?: defaultValue }.first() as Int
            Float::class -> context.dataStore.data.map { it[floatPreferencesKey(key)] ?: defaultValue }.first() as Int
            Boolean::class -> context.dataStore.data.map { it[booleanPreferencesKey(key)] ?: defaultValue }.first() as Int
            String::class -> context.dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first() as Int
            else -> defaultValue
        }
    }

    // Asynchronous writes to the preferences data store
    @JvmStatic
    fun setBoolean(key:String, value:Boolean) {
        // The coroutine is launched and the call returns at once, so a read made right after may
        // still see the old value. Started undispatched, each call hands its edit to the store
        // before returning, so writes land in the order they were made.
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            AppContextHolder.getAppContext().dataStore.edit { it[booleanPreferencesKey(key)] = value }
        }
    }

    /**
     * Uses the same undispatched pattern as setBoolean, with a float key. Like the other generic
     * setters it writes only the store and touches no field, so a field that mirrors the same key
     * keeps its old value until it is reread.
     */
    @JvmStatic
    fun setFloat(key:String, value:Float) {
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            AppContextHolder.getAppContext().dataStore.edit { it[floatPreferencesKey(key)] = value }
        }
    }

    /**
     * getInt and the int readers, such as getHomeClickCount, read back what this writes under the
     * same name.
     */
    @JvmStatic
    fun setInt(key:String, value:Int) {
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            AppContextHolder.getAppContext().dataStore.edit { it[intPreferencesKey(key)] = value }
        }
    }

    /**
     * getString and the string readers, such as getPurchaseCache or getTopicLang, see this value
     * once the edit lands.
     */
    @JvmStatic
    fun setString(key:String, value:String) {
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            AppContextHolder.getAppContext().dataStore.edit { it[stringPreferencesKey(key)] = value }
        }
    }

    // ---- readers of the stored settings ----

    // --------------------
    // is first open
    suspend fun getIsFirstOpen(): Boolean {
        // An absent key yields true, so until something writes IS_FIRST_OPEN the app counts as
        // opened for the first time. No named setter here writes this key, though setBoolean can.
        val context = AppContextHolder.getAppContext()
        // Only the branch matching the stored value type is taken
        val valueType: KClass<*> = Boolean::class
        isFirstOpen = when (valueType) {
            Int::class ->
                context.dataStore.data.map { it[intPreferencesKey("IS_FIRST_OPEN")] ?: true }.first() as Boolean
            Long::class ->
                context.dataStore.data.map { it[longPreferencesKey("IS_FIRST_OPEN")] ?: true }.first() as Boolean
            Double::class ->
                context.dataStore.data.map { it[doublePreferencesKey("IS_FIRST_OPEN")] ?: true }.first() as Boolean
            Float::class ->
                context.dataStore.data.map { it[floatPreferencesKey("IS_FIRST_OPEN")] ?: true }.first() as Boolean
            Boolean::class ->
                context.dataStore.data.map { it[booleanPreferencesKey("IS_FIRST_OPEN")] ?: true }.first() as Boolean
            String::class ->
                context.dataStore.data.map { it[stringPreferencesKey("IS_FIRST_OPEN")] ?: true }.first() as Boolean

            else -> true
        }
        // The result is kept in isFirstOpen as well as returned, so later code can read the field
        // without suspending.
        return isFirstOpen
    }

    /**
     * Reads the snapshot map directly instead of mapping the flow. An absent key gives 0.
     */
    suspend fun getLastVersionCode(): Int =
        store.data.first()[intPreferencesKey("LAST_VERSION_CODE")] ?: 0

    suspend fun getPlayType(): RepeatMode {
        // Round trip: setPlayType(mode) stores mode.ordinal, say 2, and this call then returns
        // values()[2], the same constant. A stored number at or above values().size throws
        // ArrayIndexOutOfBoundsException.
        val modes = RepeatMode.values()
        val value = PlayTypeFlow(store.data, "playback_setting", 0).first() as Int
        // The stored int is used directly as an index into RepeatMode.values(), so it must be a
        // valid ordinal. A missing key gives the first constant.
        return modes[value]
    }

    suspend fun getTimerType(): TimerMode {
        // An absent key gives ordinal 0. setTimerMode stores mode.ordinal, so the two agree only
        // while TimerMode keeps its constant order, and an out-of-range number throws
        // ArrayIndexOutOfBoundsException.
        val value = store.data.first()[intPreferencesKey("timer_type")] ?: 0
        return TimerMode.values()[value]
    }

    /**
     * Returns false when AUDIO_MOVED is absent. setAudioMoved writes the same boolean key.
     */
    suspend fun getAudioMoved(): Boolean =
        AudioMovedFlow4(store.data, "AUDIO_MOVED", false).first() as Boolean

    /**
     * 获取均衡器预设
     */
    suspend fun getEqualizerPreset(): Int {
        // Returns 0 for a missing EQUALIZER_PRESET. No named setter here writes this key; setInt
        // can.
        return EqualizerPresetFlow(
            AppContextHolder.getAppContext().dataStore.data,
            "EQUALIZER_PRESET", 0
        ).first()
    }

    suspend fun getEqualizerBass(): Short {
        val context: Context = AppContextHolder.getAppContext()
        // Narrowing to Short keeps the low 16 bits, so a stored 40000 comes back as -25536. Values
        // must stay within -32768..32767 to survive a round trip.
        return context.dataStore.data
            .map { it[intPreferencesKey("eaualizer_bass_value")] ?: 0 }.first()
            .toInt().toShort()
    }

    /**
     * 获取音效包设置值
     */
    suspend fun getEqualizerVirtualizer(): Short {
        // After the helper flow's value is cast to Int, it is narrowed to Short the same way as in
        // getEqualizerBass. reverbType widens the loaded field back to Int.
        return EqualizerVirtualizerFlow(
            AppContextHolder.getAppContext().dataStore.data,
            "eaualizer_virtualizer_value", 0
        ).first().let { (it as Int).toShort() }
    }

    suspend fun getEqualizerEnable(): Boolean {
        // An absent key gives false, so the equalizer counts as disabled until true is stored.
        val context: Context = AppContextHolder.getAppContext()
        return context.dataStore.data
            .map { it[booleanPreferencesKey("eaualizer_enable")] ?: false }.first()
    }

    suspend fun getEqualizerCustomFreq(): Array<Int> {
        val context: Context = AppContextHolder.getAppContext()
        val string =
            context.dataStore.data
                .map { it[stringPreferencesKey("eaualizer_custom_freq")] ?: "" }.first()
        // An empty string, including the one produced for an absent key, returns an empty array
        // without calling the parser.
        return if (string.isEmpty()) {
            emptyArray()
        } else {
            // Elements are parsed as boxed Integer (javaObjectType) to match Array<Int>. A stored
            // list such as "[300,-200,0]" becomes arrayOf(300, -200, 0).
            val list = JsonUtils.parseList(string, Int::class.javaObjectType)
            list.toTypedArray()
        }
    }

    // 会员状态
    suspend fun getVipState(): Boolean =
        BooleanPreferenceFlow(store.data, "VIP_STATE", false).first() as Boolean

    /**
     * Returns "" when no SKU is stored. setCurrentSku writes this key together with
     * vipSubscriptSku.
     */
    suspend fun getVipSubscriptSku(): String =
        VipSubscriptSkuFlow2(store.data, "VIP_SUBSCRIPT_SKU", "").first() as String

    /**
     * The helper receives the store itself rather than its data flow and yields a nullable
     * Boolean, so a null first value also maps to false. setRadioMode writes this key.
     */
    suspend fun isRadioPlayingType(): Boolean =
        readRadioPlayingTypeFlow(store, "IS_RADIO_PLAYING_TYPE", false).first() ?: false

    /**
     * An absent key gives 0. No named setter here writes HOME_CLICK_COUNT or BACK_CLICK_COUNT, but
     * setInt can.
     */
    suspend fun getHomeClickCount(): Int =
        store.data.first()[intPreferencesKey("HOME_CLICK_COUNT")] ?: 0

    suspend fun getBackClickCount(): Int =
        store.data.first()[intPreferencesKey("BACK_CLICK_COUNT")] ?: 0

    /**
     * An absent key gives false, whereas the plug-out reader below defaults to true.
     */
    suspend fun getPlugInAutoPlay(): Boolean =
        PlugInAutoPlayStateFlow(store.data, "plug_in_auto_play", false).first() as Boolean

    suspend fun getPlugOutAutoPause(): Boolean =
        PlugOutAutoPauseFlow5(store.data, "plug_out_auto_pause", true).first() as Boolean

    suspend fun getBluetoothOnAutoPlay(): Boolean =
        BluetoothOnAutoPlayFlow2(store.data, "BLUETOOTH_ON_AUTO_PLAY", false).first() as Boolean

    /**
     * An absent key defaults to true here, as for plug-out: auto-pause is on until turned off.
     */
    suspend fun getBluetoothOffAutoPause(): Boolean =
        BluetoothOffAutoPauseFlow(store.data, "BLUETOOTH_OFF_AUTO_PAUSE", true).first() as Boolean

    /**
     * An absent screen_lock_show gives false.
     */
    suspend fun getScreenLockShow(): Boolean =
        ScreenLockShowFlow5(store.data, "screen_lock_show", false).first() as Boolean

    // Each reader picks the preference key type matching its result type;
    // an unsupported type yields the default value.
    suspend fun getTimerMinutes(): Int {
        // The Int branch runs. Because the branches mix String and Int results, the when has type
        // Any, hence the final cast to Int. An absent key gives 0.
        val context = AppContextHolder.getAppContext()
        val type: KClass<*> = Int::class
        return when (type) {
            String::class -> {
                val data = context.dataStore.data
                data.map { it[stringPreferencesKey(TIMER_MINUTES)] ?: 0 }.first()
            }
            Int::class -> {
                val data = context.dataStore.data
                data.map { it[intPreferencesKey(TIMER_MINUTES)] ?: 0 }.first()
            }
            Long::class -> {
                val data = context.dataStore.data
                data.map { it[longPreferencesKey(TIMER_MINUTES)] ?: 0 }.first()
            }
            Boolean::class -> {
                val data = context.dataStore.data
                data.map { it[booleanPreferencesKey(TIMER_MINUTES)] ?: 0 }.first()
            }
            Double::class -> {
                val data = context.dataStore.data
                data.map { it[doublePreferencesKey(TIMER_MINUTES)] ?: 0 }.first()
            }
            Float::class -> {
                val data = context.dataStore.data
                data.map { it[floatPreferencesKey(TIMER_MINUTES)] ?: 0 }.first()
            }
            else -> 0
        } as Int
    }

    // --------------------
    // music Load State flag
    suspend fun getMusicLoadState(): Boolean {
        // An absent key gives false. setMusicLoadState writes the same boolean key together with
        // musicLoadState.
        val context = AppContextHolder.getAppContext()
        // Only the branch matching the stored value type is taken
        val valueType: KClass<*> = Boolean::class
        return when (valueType) {
            Int::class ->
                context.dataStore.data.map { it[intPreferencesKey("MUSIC_LOAD_STATE")] ?: false }.first() as Boolean
            Long::class ->
                context.dataStore.data.map { it[longPreferencesKey("MUSIC_LOAD_STATE")] ?: false }.first() as Boolean
            Double::class ->
                context.dataStore.data.map { it[doublePreferencesKey("MUSIC_LOAD_STATE")] ?: false }.first() as Boolean
            Float::class ->
                context.dataStore.data.map { it[floatPreferencesKey("MUSIC_LOAD_STATE")] ?: false }.first() as Boolean
            Boolean::class ->
                context.dataStore.data.map { it[booleanPreferencesKey("MUSIC_LOAD_STATE")] ?: false }.first() as Boolean
            String::class ->
                context.dataStore.data.map { it[stringPreferencesKey("MUSIC_LOAD_STATE")] ?: false }.first() as Boolean

            else -> false
        }
    }
    // --------------------

    suspend fun getDriverModeTip(): Boolean =
        DriverModeTipFlow3(store.data, "DRIVER_MODE_TIP", false).first() as Boolean

    /**
     * Follows the same store-and-nullable pattern as isRadioPlayingType, so an absent or null
     * value gives false.
     */
    suspend fun getAppEvaluateStatus(): Boolean =
        readAppEvaluateStatusFlow(store, "app_evaluate_status", false).first() ?: false

    // Play settings; the functions below read typed preference values
    // (evaluate dialog flag, language code and sub config) from the data store.
    suspend fun getShowEvaluateDialog(): Boolean {
        val appContext = AppContextHolder.getAppContext()
        val valueType = Boolean::class
        // Only the branch whose class equals valueType runs. Here that is Boolean::class, so the flag is
        // read with booleanPreferencesKey. A value stored under the same name with another type
        // does not match that key, so the default is returned.
        return (if (valueType == Int::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[intPreferencesKey("SHOW_EVALUATE_DIALOG")] ?: false
        } else if (valueType == Long::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[longPreferencesKey("SHOW_EVALUATE_DIALOG")] ?: false
        } else if (valueType == Double::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[doublePreferencesKey("SHOW_EVALUATE_DIALOG")] ?: false
        } else if (valueType == Float::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[floatPreferencesKey("SHOW_EVALUATE_DIALOG")] ?: false
        } else if (valueType == Boolean::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[booleanPreferencesKey("SHOW_EVALUATE_DIALOG")] ?: false
        } else if (valueType == String::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[stringPreferencesKey("SHOW_EVALUATE_DIALOG")] ?: false
        } else {
            false
        }) as Boolean
    }

    /**
     * Uses the public PLAY_COMPLETION_COUNT name with default 0.
     */
    suspend fun getPlayCompletionCount(): Int =
        IntPreferenceFlow(store.data, PLAY_COMPLETION_COUNT, 0).first() as Int

    suspend fun getPlaymentSku(): PlaymentInfo {
        // Reads PAYMENT_SKUS as JSON text, and an absent key becomes "" before the empty check.
        val product = store.data.map { it[stringPreferencesKey("PAYMENT_SKUS")] ?: "" }.first()
        // With nothing stored, the method returns six fixed product ids passed by position to the
        // PlaymentInfo constructor, so their order has to follow the constructor's parameters.
        if (product.isEmpty()) {
            return PlaymentInfo(
                "music.player.month.4.99_3",
                "music.player.week.1.99",
                "",
                "music.player.month.7.99",
                "music.player.month.4.99_3",
                "music.player.month.7.99"
            )
        }
        // A null from Gson falls back to an empty PlaymentInfo. A JsonSyntaxException is not
        // caught here, unlike in getPlayQueueInfo, so it reaches the caller.
        return JsonUtils.gson.fromJson(product, PlaymentInfo::class.java) ?: PlaymentInfo()
    }

    suspend fun getPlayQueueInfo(): PlayQueueInfo {
        // The value is JSON written by setPlayQueueInfo. An absent key yields "", and therefore an
        // empty PlayQueueInfo.
        val result = PlayQueueInfoFlow6(store.data, PLAYQUEUE_INFO, "").first()
        if (result.length == 0) {
            return PlayQueueInfo()
        }
        // Malformed JSON falls back to an empty queue
        val info: PlayQueueInfo? = try {
            JsonUtils.gson.fromJson(result, PlayQueueInfo::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        // A null from Gson also becomes an empty PlayQueueInfo, so callers receive a non-null
        // object in every case.
        return info ?: PlayQueueInfo()
    }

    /**
     * The play count of downloads today (DOWNLOAD_TIMES).
     */
    suspend fun getDownloadTimes(): Int =
        DownloadTimesFlow(store.data, "DOWNLOAD_TIMES", 0).first()

    /**
     * Returns the stored text as is, without parsing it into a date.
     */
    suspend fun getOpenDate(): String =
        LastOpenDateFlow4(store.data, LAST_OPEN_DATE, "").first() as String

    suspend fun getShowLanguageCode(): Int {
        val appContext = AppContextHolder.getAppContext()
        val valueType = Int::class
        // valueType is Int::class, so the int-key branch returns. An absent key gives 0.
        return (if (valueType == Int::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[intPreferencesKey("show_language_code")] ?: 0
        } else if (valueType == Long::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[longPreferencesKey("show_language_code")] ?: 0
        } else if (valueType == Double::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[doublePreferencesKey("show_language_code")] ?: 0
        } else if (valueType == Float::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[floatPreferencesKey("show_language_code")] ?: 0
        } else if (valueType == Boolean::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[booleanPreferencesKey("show_language_code")] ?: 0
        } else if (valueType == String::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[stringPreferencesKey("show_language_code")] ?: 0
        } else {
            0
        }) as Int
    }

    suspend fun getSubConfig(): String {
        val appContext = AppContextHolder.getAppContext()
        val valueType = String::class
        // valueType is String::class, so the string-key branch returns. An absent key gives an empty
        // string.
        return (if (valueType == Int::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[intPreferencesKey("SUB_CONFIG")] ?: ""
        } else if (valueType == Long::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[longPreferencesKey("SUB_CONFIG")] ?: ""
        } else if (valueType == Double::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[doublePreferencesKey("SUB_CONFIG")] ?: ""
        } else if (valueType == Float::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[floatPreferencesKey("SUB_CONFIG")] ?: ""
        } else if (valueType == Boolean::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[booleanPreferencesKey("SUB_CONFIG")] ?: ""
        } else if (valueType == String::class) {
            val dataStore = appContext.dataStore
            dataStore.data.first()[stringPreferencesKey("SUB_CONFIG")] ?: ""
        } else {
            ""
        }) as String
    }

    /**
     * An absent key gives "". AD_CONFIG has no named setter here, unlike AD_CONFIG_VALUE, which
     * setAdConfigValue writes.
     */
    suspend fun getAdConfig(): String =
        AdConfigFlow6(store.data, "AD_CONFIG", "").first() as String

    // --------------------
    // Manage subscription function change
    suspend fun getManageSubscription(): Boolean {
        // An absent key gives true, the same as manageSubscription's initial value.
        val context = AppContextHolder.getAppContext()
        // Only the branch matching the stored value type is taken
        val valueType: KClass<*> = Boolean::class
        return when (valueType) {
            Int::class ->
                context.dataStore.data.map { it[intPreferencesKey("SUBSCRIPTION_MANAGE_SWITCH")] ?: true }.first() as Boolean
            Long::class ->
                context.dataStore.data.map { it[longPreferencesKey("SUBSCRIPTION_MANAGE_SWITCH")] ?: true }.first() as Boolean
            Double::class ->
                context.dataStore.data.map { it[doublePreferencesKey("SUBSCRIPTION_MANAGE_SWITCH")] ?: true }.first() as Boolean
            Float::class ->
                context.dataStore.data.map { it[floatPreferencesKey("SUBSCRIPTION_MANAGE_SWITCH")] ?: true }.first() as Boolean
            Boolean::class ->
                context.dataStore.data.map { it[booleanPreferencesKey("SUBSCRIPTION_MANAGE_SWITCH")] ?: true }.first() as Boolean
            String::class ->
                context.dataStore.data.map { it[stringPreferencesKey("SUBSCRIPTION_MANAGE_SWITCH")] ?: true }.first() as Boolean

            else -> true
        }
    }

    suspend fun getCommentChoose(): String =
        CommentChooseFlow4(store.data, "COMMENT_CHOOSE", "0").first() as String

    /**
     * Pairs with setCoverUrl. An absent key gives "".
     */
    suspend fun getCoverUrl(): String =
        store.data.first()[stringPreferencesKey("COVER_URL")] ?: ""

    /**
     * Pairs with setAdConfigValue. An absent key gives "".
     */
    suspend fun getAdConfigValue(): String =
        store.data.first()[stringPreferencesKey("AD_CONFIG_VALUE")] ?: ""

    /**
     * Delegates to getTimerMinutes, so both read timer_minutes as an int with default 0.
     */
    suspend fun getTimerMinutesValue(): Int = getTimerMinutes()

    /**
     * The String branch runs. The other branches would yield non-String values, so the when has
     * type Any and the result is cast back. An absent TOPIC_COUNTRY gives "".
     */
    suspend fun getTopicCountry(): String {
        val context = AppContextHolder.getAppContext()
        val type: KClass<*> = String::class
        return when (type) {
            String::class -> {
                val data = context.dataStore.data
                data.map { it[stringPreferencesKey(TOPIC_COUNTRY)] ?: "" }.first()
            }
            Int::class -> {
                val data = context.dataStore.data
                data.map { it[intPreferencesKey(TOPIC_COUNTRY)] ?: "" }.first()
            }
            Long::class -> {
                val data = context.dataStore.data
                data.map { it[longPreferencesKey(TOPIC_COUNTRY)] ?: "" }.first()
            }
            Boolean::class -> {
                val data = context.dataStore.data
                data.map { it[booleanPreferencesKey(TOPIC_COUNTRY)] ?: "" }.first()
            }
            Double::class -> {
                val data = context.dataStore.data
                data.map { it[doublePreferencesKey(TOPIC_COUNTRY)] ?: "" }.first()
            }
            Float::class -> {
                val data = context.dataStore.data
                data.map { it[floatPreferencesKey(TOPIC_COUNTRY)] ?: "" }.first()
            }
            else -> ""
        } as String
    }

    /**
     * Same shape as getTopicCountry, for TOPIC_LANG, with "" for an absent key.
     */
    suspend fun getTopicLang(): String {
        val context = AppContextHolder.getAppContext()
        val type: KClass<*> = String::class
        return when (type) {
            String::class -> {
                val data = context.dataStore.data
                data.map { it[stringPreferencesKey(TOPIC_LANG)] ?: "" }.first()
            }
            Int::class -> {
                val data = context.dataStore.data
                data.map { it[intPreferencesKey(TOPIC_LANG)] ?: "" }.first()
            }
            Long::class -> {
                val data = context.dataStore.data
                data.map { it[longPreferencesKey(TOPIC_LANG)] ?: "" }.first()
            }
            Boolean::class -> {
                val data = context.dataStore.data
                data.map { it[booleanPreferencesKey(TOPIC_LANG)] ?: "" }.first()
            }
            Double::class -> {
                val data = context.dataStore.data
                data.map { it[doublePreferencesKey(TOPIC_LANG)] ?: "" }.first()
            }
            Float::class -> {
                val data = context.dataStore.data
                data.map { it[floatPreferencesKey(TOPIC_LANG)] ?: "" }.first()
            }
            else -> ""
        } as String
    }

    /**
     * Reads VERSION_VALUE, a key separate from the LAST_VERSION_CODE that getLastVersionCode
     * reads. An absent key gives 0.
     */
    suspend fun getVersionValue(): Int {
        val context = AppContextHolder.getAppContext()
        val type: KClass<*> = Int::class
        return when (type) {
            String::class -> {
                val data = context.dataStore.data
                data.map { it[stringPreferencesKey(VERSION_VALUE)] ?: 0 }.first()
            }
            Int::class -> {
                val data = context.dataStore.data
                data.map { it[intPreferencesKey(VERSION_VALUE)] ?: 0 }.first()
            }
            Long::class -> {
                val data = context.dataStore.data
                data.map { it[longPreferencesKey(VERSION_VALUE)] ?: 0 }.first()
            }
            Boolean::class -> {
                val data = context.dataStore.data
                data.map { it[booleanPreferencesKey(VERSION_VALUE)] ?: 0 }.first()
            }
            Double::class -> {
                val data = context.dataStore.data
                data.map { it[doublePreferencesKey(VERSION_VALUE)] ?: 0 }.first()
            }
            Float::class -> {
                val data = context.dataStore.data
                data.map { it[floatPreferencesKey(VERSION_VALUE)] ?: 0 }.first()
            }
            else -> 0
        } as Int
    }

    /**
     * 获取firebase value_event
     */
    suspend fun getFirebaseRemoteValueEvent(): Float {
        // Reads VALUE_EVENT as a float through a helper flow. An absent key gives 2.8f.
        return ValueEventFlow3(
            AppContextHolder.getAppContext().dataStore.data,
            "VALUE_EVENT", 2.8f
        ).first()
    }

    /**
     * Looks up any caller-supplied name as a string key and returns "" when it is absent.
     * setString is the matching writer.
     */
    suspend fun getPurchaseCache(key: String): String =
        store.data.map { it[stringPreferencesKey(key)] ?: "" }.first()

    suspend fun loadWidgetTypeInfo() {
        // ok turns false only when parsing throws. With an empty stored string it stays true, but
        // the emptiness check still triggers the defaults.
        var ok = true
        // An absent key gives "", which skips parsing entirely.
        val widgetsInfo = WidgetTypeInfoFlow3(store.data, "WIDGET_TYPE_INFO", "").first() as String
        if (widgetsInfo.isNotEmpty()) {
            // Entries are appended rather than replacing the list. Calling this twice with "[2,4]"
            // stored leaves widgetTypes as [2, 4, 2, 4].
            try {
                // Parsed entries are appended to whatever widgetTypes already holds.
                widgetTypes.addAll(JsonUtils.parseList(widgetsInfo, Int::class.javaObjectType))
            } catch (e: Exception) {
                // A parse failure is logged and not rethrown. Nothing was appended, because
                // parseList threw before addAll could run.
                DebugLog.logDebug("loadWidgetTypeInfo", e.message)
                ok = false
            }
        }
        // Fall back to the default widget types when nothing valid is stored
        if (widgetDefaults && (widgetsInfo.isEmpty() || !ok)) {
            // The defaults go after any entries already in memory, so a fresh list becomes [1, 2,
            // 3, 4].
            widgetTypes.add(1)
            widgetTypes.add(2)
            widgetTypes.add(3)
            widgetTypes.add(4)
            // Writing the defaults back as JSON means the next load parses them instead of seeding
            // again.
            saveWidgetTypes()
        }
        DebugLog.logDebug("loadWidgetTypeInfo: ", widgetTypes.size)
    }

    // ---- writers: the field at once, the store in a launched coroutine ----

    fun saveWidgetTypes() {
        // An empty list returns without writing, so the stored JSON keeps its previous content.
        if (widgetTypes.isNullOrEmpty()) return
        // toJson runs inside the coroutine, not at call time, so entries added between this call
        // and the write are included.
        GlobalScope.launch {
            store.edit { it[stringPreferencesKey("WIDGET_TYPE_INFO")] = JsonUtils.toJson(widgetTypes) }
        }
    }

    fun setEqualizerCustomFreq(freqs: Array<Int>?) {
        // A null or empty array is ignored, and both the field and the stored JSON keep their
        // previous values.
        if (freqs == null || freqs.isEmpty()) {
            return
        }
        equalizerCustomFreqs = freqs
        // The JSON is built when the coroutine runs, so changes the caller makes to the same array
        // before then are saved too.
        GlobalScope.launch {
            store.edit { it[stringPreferencesKey("eaualizer_custom_freq")] = JsonUtils.toJson(freqs) }
        }
    }

    fun setAudioMoved(value: Boolean) {
        // The field updates at once, but launch returns before the write.
        audioMoved = value
        GlobalScope.launch {
            store.edit { it[booleanPreferencesKey("AUDIO_MOVED")] = value }
        }
    }

    fun setMusicLoadState(loadState: Boolean) {
        musicLoadState = loadState
        // This launch is dispatched, unlike the one in setPlayType, so two quick calls may reach
        // the store in either order. The field holds the value from the most recent call.
        GlobalScope.launch {
            store.edit { it[booleanPreferencesKey("MUSIC_LOAD_STATE")] = loadState }
        }
    }

    fun setVipState(value: Boolean) {
        // The field and the VIP_STATE key change together, and getVipState reads the key back.
        vipState = value
        GlobalScope.launch {
            store.edit { it[booleanPreferencesKey("VIP_STATE")] = value }
        }
    }

    fun setCurrentSku(sku: String) {
        // Updates vipSubscriptSku and VIP_SUBSCRIPT_SKU, which getVipSubscriptSku reads back.
        vipSubscriptSku = sku
        GlobalScope.launch {
            store.edit { it[stringPreferencesKey("VIP_SUBSCRIPT_SKU")] = sku }
        }
    }

    fun setTimerMode(mode: TimerMode) {
        timerMode = mode
        GlobalScope.launch {
            // Stores the ordinal, so the third TimerMode constant is stored as 2. getTimerType
            // turns it back through TimerMode.values().
            store.edit { it[intPreferencesKey("timer_type")] = mode.ordinal }
        }
    }

    fun setPlayType(type: RepeatMode) {
        playType = type
        // As in the generic setters, the coroutine starts on the caller's thread and runs until
        // its first suspension before setPlayType returns.
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            store.edit { it[intPreferencesKey("playback_setting")] = type.ordinal }
        }
    }

    /**
     * Sets isRadioMode and the IS_RADIO_PLAYING_TYPE key.
     */
    fun setRadioMode(value: Boolean) {
        isRadioMode = value
        GlobalScope.launch {
            store.edit { it[booleanPreferencesKey("IS_RADIO_PLAYING_TYPE")] = value }
        }
    }

    /**
     * Sets downloadCount and the DOWNLOAD_TIMES key.
     */
    fun setPlaybackMode(count: Int) {
        downloadCount = count
        GlobalScope.launch {
            // getDownloadTimes reads this key back with default 0.
            store.edit { it[intPreferencesKey("DOWNLOAD_TIMES")] = count }
        }
    }

    fun setSelectedSort(sort: OrderInfo) {
        // Memory only: no key is written, so in a new process the choice is back to its
        // album-descending initial value.
        selectedSort = sort
    }

    fun setAutoPlay(value: Boolean) {
        // Writes the AUTO_PLAY key alongside the field.
        autoPlay = value
        GlobalScope.launch {
            store.edit { it[booleanPreferencesKey("AUTO_PLAY")] = value }
        }
    }

    fun setAdConfigValue(value: String) {
        // getAdConfigValue reads this key back.
        adConfigValue = value
        GlobalScope.launch {
            store.edit { it[stringPreferencesKey("AD_CONFIG_VALUE")] = value }
        }
    }

    fun setCoverUrl(value: String) {
        // getCoverUrl reads this key back.
        coverUrl = value
        GlobalScope.launch {
            store.edit { it[stringPreferencesKey("COVER_URL")] = value }
        }
    }

    fun setPlayQueueInfo() {
        // The snapshot is taken inside the coroutine, so in-place changes to playQueueInfo made
        // before it runs are saved too. Several quick calls each write the object as it is when
        // their own coroutine runs.
        GlobalScope.launch {
            val json = JsonUtils.toJson(playQueueInfo)
            store.edit { it[stringPreferencesKey(PLAYQUEUE_INFO)] = json }
        }
    }

    /**
     * Updates the shared queue info in place, then persists it as JSON without waiting. A null
     * type is ignored and leaves the queue info untouched.
     */
    @JvmOverloads
    fun updatePlayQueueInfo(type: Int?, playlistId: Long = 0, subType: String? = null) {
        // From Java, @JvmOverloads provides forms with one, two or three arguments.
        if (type == null) return
        playQueueInfo.type = type
        // Omitted arguments still overwrite: updatePlayQueueInfo(2) sets type 2, playlistId 0 and
        // subType null, dropping any earlier playlist id.
        playQueueInfo.playlistId = playlistId
        playQueueInfo.subType = subType
        // Persists without waiting, so the store edit may still be pending when this method
        // returns.
        setPlayQueueInfo()
    }
}
