/*
 * Holds play state for the whole process in the mutable fields of one singleton object, and reads
 * four stored settings from a preferences DataStore. Each suspend getter gets the application
 * context from AppContextHolder and the DataStore from PreferencesStore. It then takes one
 * Preferences snapshot and returns the stored value, or a default when the key is absent: 0 for
 * the Int getters and an empty string for the String getters. Nothing in this object writes to the
 * store or loads the in-memory fields from it.
 */
package app.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.media.AppContextHolder
import app.media.PreferencesStore
import com.music.player.mvvm.model.bean.PlayQueueInfo
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// Play settings and state, read from the preferences data store.
object PlayConfig {
    /**
     * Key names in the preferences store. A value is only found when it was saved under the same
     * name as the key built here.
     */
    private const val TIMER_MINUTES = "timer_minutes"
    private const val VERSION_VALUE = "VERSION_VALUE"
    private const val TOPIC_COUNTRY = "TOPIC_COUNTRY"
    private const val TOPIC_LANG = "TOPIC_LANG"
    /**
     * These live only in memory; nothing in this object fills them from the store, so they start
     * as false and 0 each time the process starts.
     */
    var hasTopic: Boolean = false
    var lastVersion: Int = 0

    /**
     * The queue and the order slots all start null, so every reader must handle null before using
     * them.
     */
    var playQueue: PlayQueueInfo? = null
    var currentOrder: com.music.player.mvvm.model.bean.OrderInfo? = null
    var nextOrder: com.music.player.mvvm.model.bean.OrderInfo? = null
    var lastOrder: com.music.player.mvvm.model.bean.OrderInfo? = null
    var pendingOrder: com.music.player.mvvm.model.bean.OrderInfo? = null
    /**
     * Iterators of a CopyOnWriteArrayList walk a snapshot, so adding or removing ids while another
     * thread iterates does not throw ConcurrentModificationException.
     */
    var pendingIds: CopyOnWriteArrayList<Int>? = null
    var playFlag: Boolean = false

    /**
     * Both flags start false in each process, and no method here sets them.
     */
    var configFlag: Boolean = false
    var equalizerInitialized: Boolean = false

    

    // Each reader picks the preference key type matching its result type;
    // an unsupported type yields the default value.
    suspend fun getTimerMinutes(): Int {
        val context = AppContextHolder.getAppContext()
        val type: KClass<*> = Int::class
        // The branches yield values of different types, so the when expression is typed Any, and
        // the trailing cast narrows it back to Int.
        return when (type) {
            String::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[stringPreferencesKey(TIMER_MINUTES)] ?: 0 }.first()
            }
            Int::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                // first() suspends until the store emits its current Preferences, then stops
                // collecting. The call therefore returns a single snapshot and does not follow
                // later changes.
                data.map { it[intPreferencesKey(TIMER_MINUTES)] ?: 0 }.first()
            }
            Long::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[longPreferencesKey(TIMER_MINUTES)] ?: 0 }.first()
            }
            Boolean::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[booleanPreferencesKey(TIMER_MINUTES)] ?: 0 }.first()
            }
            Double::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[doublePreferencesKey(TIMER_MINUTES)] ?: 0 }.first()
            }
            Float::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[floatPreferencesKey(TIMER_MINUTES)] ?: 0 }.first()
            }
            else -> 0
        } as Int
    }

    /**
     * The type is fixed to String::class, so only the stringPreferencesKey branch runs, and it
     * returns "" when no country is stored.
     */
    suspend fun getTopicCountry(): String {
        val context = AppContextHolder.getAppContext()
        val type: KClass<*> = String::class
        return when (type) {
            String::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                // The ?: "" default keeps the result non-null, so the cast to String below
                // succeeds even on an empty store.
                data.map { it[stringPreferencesKey(TOPIC_COUNTRY)] ?: "" }.first()
            }
            Int::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[intPreferencesKey(TOPIC_COUNTRY)] ?: "" }.first()
            }
            Long::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[longPreferencesKey(TOPIC_COUNTRY)] ?: "" }.first()
            }
            Boolean::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[booleanPreferencesKey(TOPIC_COUNTRY)] ?: "" }.first()
            }
            Double::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[doublePreferencesKey(TOPIC_COUNTRY)] ?: "" }.first()
            }
            Float::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[floatPreferencesKey(TOPIC_COUNTRY)] ?: "" }.first()
            }
            else -> ""
        } as String
    }

    /**
     * Works the same way as getTopicCountry, but under the TOPIC_LANG key; the result is "" when
     * no language is stored.
     */
    suspend fun getTopicLang(): String {
        val context = AppContextHolder.getAppContext()
        val type: KClass<*> = String::class
        return when (type) {
            String::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[stringPreferencesKey(TOPIC_LANG)] ?: "" }.first()
            }
            Int::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[intPreferencesKey(TOPIC_LANG)] ?: "" }.first()
            }
            Long::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[longPreferencesKey(TOPIC_LANG)] ?: "" }.first()
            }
            Boolean::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[booleanPreferencesKey(TOPIC_LANG)] ?: "" }.first()
            }
            Double::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[doublePreferencesKey(TOPIC_LANG)] ?: "" }.first()
            }
            Float::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[floatPreferencesKey(TOPIC_LANG)] ?: "" }.first()
            }
            else -> ""
        } as String
    }

    /**
     * Works the same way as getTimerMinutes, but under the VERSION_VALUE key, so a store that
     * never saved a version yields 0.
     */
    suspend fun getVersionValue(): Int {
        val context = AppContextHolder.getAppContext()
        val type: KClass<*> = Int::class
        return when (type) {
            String::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[stringPreferencesKey(VERSION_VALUE)] ?: 0 }.first()
            }
            Int::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                // When the key is absent, ?: 0 supplies the value, and the Int cast then receives
                // a boxed 0.
                data.map { it[intPreferencesKey(VERSION_VALUE)] ?: 0 }.first()
            }
            Long::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[longPreferencesKey(VERSION_VALUE)] ?: 0 }.first()
            }
            Boolean::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[booleanPreferencesKey(VERSION_VALUE)] ?: 0 }.first()
            }
            Double::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[doublePreferencesKey(VERSION_VALUE)] ?: 0 }.first()
            }
            Float::class -> {
                val data = PreferencesStore.getDataStore2(context).data
                data.map { it[floatPreferencesKey(VERSION_VALUE)] ?: 0 }.first()
            }
            else -> 0
        } as Int
    }
}
