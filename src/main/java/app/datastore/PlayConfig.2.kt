/*
 * Holds process-wide playback, sort-order and UI state in a singleton and offers helpers that read
 * and write the preferences data store returned by PreferencesStore.getDataStore2 for the
 * application context. Every field is a @JvmField, so Java callers touch it directly as a static
 * field with no getter or setter in between. Reads block the calling thread with runBlocking until
 * the store emits its first snapshot, while writes are launched on GlobalScope and return at once.
 * A read made right after a write can therefore still see the earlier value.
 */
package app.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.media.AppContextHolder
import app.media.PreferencesStore
import app.settings.PlayMode
import app.settings.SettingsStore
import app.settings.SortOrder
import com.music.player.mvvm.model.bean.OrderInfo
import com.music.player.mvvm.model.bean.PlayQueueInfo
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import music.player.musicplayer.networkmusic.lyrics.lyr.R

object PlayConfig {
    @JvmField var autoPlay = false
    @JvmField var isPlaying = false

    @JvmField var lastVersion:Int = 0

    @JvmField var isSleepTimerActive:Boolean = false

    /**
     * Each order starts with one named sort criterion set; every other criterion keeps OrderInfo's
     * own default.
     */
    @JvmField var currentOrder = OrderInfo(stopTime = SortOrder.DESC)
    @JvmField var lastOrder = OrderInfo(addTime = SortOrder.DESC)
    @JvmField var pendingOrder = OrderInfo(clockGreeting = SortOrder.ASC)
    @JvmField var albumOrder = OrderInfo(stopTime = SortOrder.DESC)
    @JvmField var bassOrder = OrderInfo(stopTime = SortOrder.DESC)
    @JvmField var nextOrder = OrderInfo(addTime = SortOrder.DESC)
    @JvmField var isListLoop:Boolean = true

    @JvmField var bassInitialized = false
    @JvmField var isBuffering = false
    @JvmField var isMuted = false
    @JvmField var isSeeking = false
    @JvmField var isReady = false
    @JvmField var isError = false
    @JvmField var autoPlay2 = true
    @JvmField var hasPrefFlag = false
    @JvmField var hasQueueFlag = false
    @JvmField var enableCached = true
    @JvmField var isScrolling = false

    @JvmField var playType = SettingsStore.TIMER_OFF
    @JvmField var playbackMode = 0
    @JvmField var intCounter = 0
    @JvmField var hasTopic = false
    /**
     * The initial value of -1 is set explicitly because a Short has to be given a literal that
     * fits its range.
     */
    @JvmField var previousIndex:Short = -1
    @JvmField var evaluateDialogShown = false
    @JvmField var equalizerInitialized = false
    @JvmField var isRandomMarked = false
    @JvmField var volume = 0

    @JvmField var playQueue = PlayQueueInfo()
    /**
     * A copy-on-write list lets one thread iterate over a snapshot while another adds or removes
     * ids, without a ConcurrentModificationException, at the cost of copying the array on every
     * write.
     */
    @JvmField var pendingIds = CopyOnWriteArrayList<Int>()

    /**
     * Declared nullable, so readers must handle null even though the field starts as LIST_LOOP.
     */
    @JvmField var callback:PlayMode? = PlayMode.LIST_LOOP
    @JvmField var cachedIntArray: Array<Int>? = arrayOf()

    @JvmField var position = 0
    @JvmField var duration = 0

    @JvmField var cachedShort:Short = -1

    /**
     * The reference is fixed, but the four drawable ids inside the array can still be overwritten.
     */
    @JvmField val loadingIconIds = intArrayOf(
        R.drawable.ic_loading_small_1,
        R.drawable.ic_loading_small_2,
        R.drawable.ic_loading_small_3,
        R.drawable.ic_loading_small_4
    )

    @JvmField var songTitle: String = ""
    @JvmField var artistName: String = ""
    @JvmField var coverUrl: String = ""
    @JvmField var lyricsText: String = ""

    // radio
    @JvmField var apiHost: String = "de1.api.radio-browser.info"

    @JvmField var adConfigCache:String = ""
    @JvmField var adConfigValue:String = ""


    // Blocking read from the preferences data store, choosing the key type by the value's class
    @JvmStatic
    fun getString(key:String, defValue:String):String = runBlocking {
        // The context is fetched once and reused by whichever branch runs.
        val context = AppContextHolder.getAppContext()
        val type: KClass<*> = String::class
        when (type) {
            Int::class -> PreferencesStore.getDataStore2(context).data.map { it[intPreferencesKey(key)] ?: defValue }.first() as String
            Long::class -> PreferencesStore.getDataStore2(context).data.map { it[longPreferencesKey(key)] ?: defValue }.first() as String
            Double::class -> PreferencesStore.getDataStore2(context).data.map { it[doublePreferencesKey(key)] ?: defValue }.first() as String
            Float::class -> PreferencesStore.getDataStore2(context).data.map { it[floatPreferencesKey(key)] ?: defValue }.first() as String
            Boolean::class -> PreferencesStore.getDataStore2(context).data.map { it[booleanPreferencesKey(key)] ?: defValue }.first() as String
            // This branch takes the first emitted Preferences snapshot, looks the key up as a
            // string key, and falls back to defValue when it is absent, so the cast to String
            // always receives a String.
            String::class -> PreferencesStore.getDataStore2(context).data.map { it[stringPreferencesKey(key)] ?: defValue }.first() as String
            else -> defValue
        }
    }

    // Asynchronous writes to the preferences data store
    @JvmStatic
    fun setBoolean(key:String, value:Boolean) {
        // The launch returns before edit finishes, and the caller gets no Job to wait on. Inside
        // edit the change is applied as one transaction by the data store.
        GlobalScope.launch {
            PreferencesStore.getDataStore2(AppContextHolder.getAppContext()).edit { it[booleanPreferencesKey(key)] = value }
        }
    }
    /**
     * Uses the same fire-and-forget pattern as setBoolean, under a float-typed key.
     */
    @JvmStatic
    fun setFloat(key:String, value:Float) {
        GlobalScope.launch {
            PreferencesStore.getDataStore2(AppContextHolder.getAppContext()).edit { it[floatPreferencesKey(key)] = value }
        }
    }
    /**
     * Also fire-and-forget; the key is int-typed, so a later read must use an int key with the
     * same name.
     */
    @JvmStatic
    fun setInt(key:String, value:Int) {
        GlobalScope.launch {
            PreferencesStore.getDataStore2(AppContextHolder.getAppContext()).edit { it[intPreferencesKey(key)] = value }
        }
    }
    /**
     * Also fire-and-forget; pairs with getString, which reads through a string key of the same
     * name.
     */
    @JvmStatic
    fun setString(key:String, value:String) {
        GlobalScope.launch {
            PreferencesStore.getDataStore2(AppContextHolder.getAppContext()).edit { it[stringPreferencesKey(key)] = value }
        }
    }

    /**
     * Works like getString: with the type fixed to Boolean::class, the value comes from the
     * booleanPreferencesKey branch, and def is returned when the key has never been written.
     * Example: before any setBoolean("k", true) has completed, getBoolean("k", false) yields
     * false.
     */
    @JvmStatic
    fun getBoolean(key:String, def:Boolean):Boolean = runBlocking {
        val context = AppContextHolder.getAppContext()
        val type: KClass<*> = Boolean::class
        when (type) {
            Int::class -> PreferencesStore.getDataStore2(context).data.map { it[intPreferencesKey(key)] ?: def }.first() as Boolean
            Long::class -> PreferencesStore.getDataStore2(context).data.map { it[longPreferencesKey(key)] ?: def }.first() as Boolean
            Double::class -> PreferencesStore.getDataStore2(context).data.map { it[doublePreferencesKey(key)] ?: def }.first() as Boolean
            Float::class -> PreferencesStore.getDataStore2(context).data.map { it[floatPreferencesKey(key)] ?: def }.first() as Boolean
            Boolean::class -> PreferencesStore.getDataStore2(context).data.map { it[booleanPreferencesKey(key)] ?: def }.first() as Boolean
            String::class -> PreferencesStore.getDataStore2(context).data.map { it[stringPreferencesKey(key)] ?: def }.first() as Boolean
            else -> def
        }
    }
}
