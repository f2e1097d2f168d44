/*
 * Keeps playback, queue, widget and ad settings in fields of a singleton object and mirrors each
 * change into a Preferences DataStore. Each setter assigns its in-memory field synchronously and
 * then launches a GlobalScope coroutine that writes one or more keys. Readers of a field therefore
 * see the new value at once, while the disk write completes later with no ordering guarantee
 * against other setters. The suspend readers take the first emitted snapshot of the store for a
 * single key. playQueueInfo must be assigned before updatePlayQueue runs.
 */
package app.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.music.player.mvvm.model.bean.OrderInfo
import com.music.player.mvvm.model.bean.PlayQueueInfo
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import settings.SettingsStore
import app.media.AppContextHolder
import app.media.DebugLog
import app.media.JsonUtils
import app.media.PreferencesStore
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

object PlayConfig {
    /**
     * When true, loadWidgetTypeInfo seeds pendingIds with 1 through 4 if the stored list is
     * missing or fails to parse.
     */
    @JvmField
    var useDefaultWidgetTypes: Boolean = false

    /**
     * Copy-on-write, so iterators elsewhere work on a snapshot while ids are appended here.
     * loadWidgetTypeInfo only appends and never clears, so calling it twice duplicates entries.
     */
    @JvmField
    var pendingIds: CopyOnWriteArrayList<Int> = CopyOnWriteArrayList()

    @JvmField
    var currentOrderInfo: OrderInfo? = null

    /**
     * lateinit, so updatePlayQueue throws UninitializedPropertyAccessException if it runs before
     * this is assigned.
     */
    lateinit var playQueueInfo: PlayQueueInfo


    suspend fun loadWidgetTypeInfo() {

        val str: String
        val context = AppContextHolder.getAppContext()
        // The type is fixed to String::class, so the when always takes the stringPreferencesKey
        // branch and yields an empty string when WIDGET_TYPE_INFO is absent.
        val type: KClass<*> = String::class

        // Reads the stored value through the preference key matching the value's type
        str = when (type) {
            Int::class -> app.media.PreferencesStore.data
                .map { it[intPreferencesKey("WIDGET_TYPE_INFO")] ?: String() }
                .first()
            Long::class -> app.media.PreferencesStore.data
                .map { it[longPreferencesKey("WIDGET_TYPE_INFO")] ?: String() }
                .first()
            Double::class -> app.media.PreferencesStore.data
                .map { it[doublePreferencesKey("WIDGET_TYPE_INFO")] ?: String() }
                .first()
            Float::class -> app.media.PreferencesStore.data
                .map { it[floatPreferencesKey("WIDGET_TYPE_INFO")] ?: String() }
                .first()
            Boolean::class -> app.media.PreferencesStore.data
                .map { it[booleanPreferencesKey("WIDGET_TYPE_INFO")] ?: String() }
                .first()
            String::class -> app.media.PreferencesStore.data
                .map { it[stringPreferencesKey("WIDGET_TYPE_INFO")] ?: String() }
                .first()
            else -> String()
        } as String


        var ok = true
        // An empty string means nothing was stored. Parsing is skipped and ok stays true, so the
        // fallback below depends only on the emptiness check.
        if (str.isNotEmpty()) {

            try {
                // Example: a stored "[2,5]" yields 2 and 5, which are appended after any ids
                // already present.
                val list = JsonUtils.parseList(str, Int::class.java)
                pendingIds.addAll(list)
            } catch (e: Exception) {
                DebugLog.e("loadWidgetTypeInfo", e.message)
                // addAll runs only after parseList returns, so a failed parse adds nothing. ok =
                // false lets the fallback below apply.
                ok = false
            }
        }

        // Fall back to the default widget types when nothing valid was stored
        if (useDefaultWidgetTypes && (str.isEmpty() || !ok)) {
            // Defaults are appended after any existing entries and then passed to flushPendingIds.
            // This happens only when the flag is set and the stored data was empty or invalid.
            pendingIds.add(1)
            pendingIds.add(2)
            pendingIds.add(3)
            pendingIds.add(4)
            flushPendingIds()
        }

        DebugLog.d("loadWidgetTypeInfo: ", pendingIds.size)
    }

    @JvmField
    var lastVersion: Int = 0

    /**
     * Sets lastVersion first, so the new value is visible before the LAST_VERSION write, which is
     * launched asynchronously, finishes.
     */
    fun setPlaybackMode(n: Int) {
        lastVersion = n
        GlobalScope.launch {
            AppContextHolder.getAppContext().PreferencesStore.edit { prefs ->
                prefs[intPreferencesKey("LAST_VERSION")] = n
            }
        }
    }

    @JvmField
    var cachedIntArray: Array<Int>? = null

    fun setQueueIds(ids: Array<Int>?) {

        // A null or empty array returns early and leaves both cachedIntArray and the stored
        // QUEUE_IDS unchanged.
        if (ids == null || ids.size == 0) {
            return
        }
        // The array reference is kept, not copied, so later changes the caller makes to ids also
        // appear here.
        cachedIntArray = ids
        GlobalScope.launch {
            AppContextHolder.getAppContext().PreferencesStore.edit { prefs ->
                prefs[stringPreferencesKey("QUEUE_IDS")] = ids.joinToString(",", "[", "]")
            }
        }
    }


    @JvmField
    var autoPlay: Boolean = false

    /**
     * Updates autoPlay, then persists it under AUTO_PLAY in a launched coroutine.
     */
    fun setAutoPlay(bl: Boolean) {
        autoPlay = bl
        GlobalScope.launch {
            AppContextHolder.getAppContext().PreferencesStore.edit { prefs ->
                prefs[booleanPreferencesKey("AUTO_PLAY")] = bl
            }
        }
    }


    /**
     * Memory only. Nothing is written to the store, so this value does not survive a restart
     * through this object.
     */
    fun setCurrentOrderInfo(orderInfo: OrderInfo?) {
        currentOrderInfo = orderInfo
    }


    fun updatePlayQueue(type: Int?, playlistId: Long, subType: String?) {
        // A null type aborts before any field changes, so the three queue fields are always
        // updated together or not at all.
        if (type == null) {
            return
        }
        playQueueInfo.type = type
        playQueueInfo.playlistId = playlistId
        playQueueInfo.subType = subType
        GlobalScope.launch {
            AppContextHolder.getAppContext().PreferencesStore.edit { prefs ->
                prefs[intPreferencesKey("PLAY_QUEUE_TYPE")] = type
                prefs[longPreferencesKey("PLAY_QUEUE_PLAYLIST_ID")] = playlistId
                // A null subType is written as an empty string, so it reads back as "" rather than
                // null.
                prefs[stringPreferencesKey("PLAY_QUEUE_SUB_TYPE")] = subType ?: ""
            }
        }
    }


    @JvmField
    var isSleepTimerActive: Boolean = false

    /**
     * Sets isSleepTimerActive and persists it under SLEEP_TIMER_ACTIVE.
     */
    fun setLoopEnabled(bl: Boolean) {
        isSleepTimerActive = bl
        GlobalScope.launch {
            AppContextHolder.getAppContext().PreferencesStore.edit { prefs ->
                prefs[booleanPreferencesKey("SLEEP_TIMER_ACTIVE")] = bl
            }
        }
    }


    @JvmField
    var playType: SettingsStore? = null


    fun setPlayType(type: SettingsStore) {

        playType = type
        // UNDISPATCHED runs the coroutine on the calling thread until its first suspension, so the
        // edit begins immediately instead of being queued. The stored text is whatever
        // SettingsStore.toString returns.
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            AppContextHolder.getAppContext().PreferencesStore.edit { prefs ->
                prefs[stringPreferencesKey("PLAY_TYPE")] = type.toString()
            }
        }
    }


    /**
     * Uses the same fixed String branch as loadWidgetTypeInfo and returns the AD_CONFIG value from
     * the first snapshot, or "" when the key is absent.
     */
    suspend fun getAdConfig(): String {

        val str: String
        val context = AppContextHolder.getAppContext()
        val type: KClass<*> = String::class

        // Reads the stored value through the preference key matching the value's type
        str = when (type) {
            Int::class -> app.media.PreferencesStore.data
                .map { it[intPreferencesKey("AD_CONFIG")] ?: String() }
                .first()
            Long::class -> app.media.PreferencesStore.data
                .map { it[longPreferencesKey("AD_CONFIG")] ?: String() }
                .first()
            Double::class -> app.media.PreferencesStore.data
                .map { it[doublePreferencesKey("AD_CONFIG")] ?: String() }
                .first()
            Float::class -> app.media.PreferencesStore.data
                .map { it[floatPreferencesKey("AD_CONFIG")] ?: String() }
                .first()
            Boolean::class -> app.media.PreferencesStore.data
                .map { it[booleanPreferencesKey("AD_CONFIG")] ?: String() }
                .first()
            String::class -> app.media.PreferencesStore.data
                .map { it[stringPreferencesKey("AD_CONFIG")] ?: String() }
                .first()
            else -> String()
        } as String

        return str
    }


    @JvmField
    var adConfigValue: String? = null


    /**
     * Writes AD_CONFIG_VALUE, a different key from the AD_CONFIG key that getAdConfig reads.
     */
    fun setAdConfigValue(value: String) {

        adConfigValue = value
        GlobalScope.launch {
            AppContextHolder.getAppContext().PreferencesStore.edit { prefs ->
                prefs[stringPreferencesKey("AD_CONFIG_VALUE")] = value
            }
        }
    }

    suspend fun getAppEvaluateStatus(): Boolean {
        val str: Boolean
        val context = AppContextHolder.getAppContext()
        // Fixed to Boolean::class, so only the booleanPreferencesKey branch runs and a missing
        // app_evaluate_status yields false.
        val type: KClass<*> = Boolean::class

        // Reads the stored value through the preference key matching the value's type
        str = when (type) {
            Int::class -> app.media.PreferencesStore.data
                .map { it[intPreferencesKey("app_evaluate_status")] ?: false }
                .first()
            Long::class -> app.media.PreferencesStore.data
                .map { it[longPreferencesKey("app_evaluate_status")] ?: false }
                .first()
            Double::class -> app.media.PreferencesStore.data
                .map { it[doublePreferencesKey("app_evaluate_status")] ?: false }
                .first()
            Float::class -> app.media.PreferencesStore.data
                .map { it[floatPreferencesKey("app_evaluate_status")] ?: false }
                .first()
            Boolean::class -> app.media.PreferencesStore.data
                .map { it[booleanPreferencesKey("app_evaluate_status")] ?: false }
                .first()
            String::class -> app.media.PreferencesStore.data
                .map { it[stringPreferencesKey("app_evaluate_status")] ?: false }
                .first()
            else -> false
        } as Boolean

        return str
    }

    @JvmField
    var coverUrl: String? = null


    /**
     * Assigns coverUrl and persists the same string under COVER_URL asynchronously.
     */
    fun setWidgetTypeValue(value: String) {

        coverUrl = value
        GlobalScope.launch {
            AppContextHolder.getAppContext().PreferencesStore.edit { prefs ->
                prefs[stringPreferencesKey("COVER_URL")] = value
            }
        }
    }
}
