/*
 * Holds player state in a singleton object and reads typed values from the app's Preferences
 * DataStore. Each reader gets the application Context from AppContextHolder, maps the DataStore
 * flow to one key's value, substitutes a default when the key is absent, and takes the first
 * snapshot. getFloat and getInt block their caller through runBlocking, while getPurchaseCache and
 * getScreenLockShow are suspend functions that must run inside a coroutine. No method here writes
 * to DataStore.
 */
package datastore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.music.player.mvvm.model.bean.OrderInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import app.media.AppContextHolder
import media.dataStore
import player.PlayerCallback
import kotlin.reflect.KClass

object PlayConfig {

    /**
     * These vars live only in memory; this object never persists them, so they return to their
     * initial values when the process restarts.
     */
    var stateFlag = false
    var statusFlag = false
    /**
     * Nullable and null until assigned, so readers must handle the unset case.
     */
    var callback: PlayerCallback? = null
    var boolFlagP = false
    var intCounter = 0
    /**
     * Four separate OrderInfo slots, each null until assigned; this object never moves a value
     * from one slot to another.
     */
    var currentOrder: OrderInfo? = null
    var pendingOrder: OrderInfo? = null
    var lastOrder: OrderInfo? = null
    var nextOrder: OrderInfo? = null
    var autoPlay = false
    var equalizerInitialized = false

    // Each getter picks the preference key kind from the type of its default value;
    // only the branch matching that type is taken.
    @JvmStatic
    fun getFloat(key: String, defaultValue: Float = 0f): Float = runBlocking {
        // The application Context is used so the call does not depend on any Activity being alive.
        val context: Context = AppContextHolder.getAppContext()
        // Fixing the type to Float::class selects floatPreferencesKey, so a value stored under the
        // same name with another key kind is not found and the default is returned.
        val type: KClass<*> = Float::class
        when (type) {
            Int::class -> context.dataStore.data.map { it[intPreferencesKey(key)] ?: defaultValue }.first() as Float
            Long::class -> context.dataStore.data.map { it[longPreferencesKey(key)] ?: defaultValue }.first() as Float
            Double::class -> context.dataStore.data.map { it[doublePreferencesKey(key)] ?: defaultValue }.first() as Float
            // first() reads the current snapshot and stops collecting; a missing key yields
            // defaultValue, for example 0f when the caller passes none.
            Float::class -> context.dataStore.data.map { it[floatPreferencesKey(key)] ?: defaultValue }.first() as Float
            Boolean::class -> context.dataStore.data.map { it[booleanPreferencesKey(key)] ?: defaultValue }.first() as Float
            String::class -> context.dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first() as Float
            else -> defaultValue
        }
    }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int = 0): Int = runBlocking {
        val context: Context = AppContextHolder.getAppContext()
        val type: KClass<*> = Int::class
        when (type) {
            // Int::class picks intPreferencesKey, so an absent key returns defaultValue, which is
            // 0 unless the caller passes another value.
            Int::class -> context.dataStore.data.map { it[intPreferencesKey(key)] ?: defaultValue }.first() as Int
            Long::class -> context.dataStore.data.map { it[longPreferencesKey(key)] ?: defaultValue }.first() as Int
            Double::class -> context.dataStore.data.map { it[doublePreferencesKey(key)] ?: defaultValue }.first() as Int
            Float::class -> context.dataStore.data.map { it[floatPreferencesKey(key)] ?: defaultValue }.first() as Int
            Boolean::class -> context.dataStore.data.map { it[booleanPreferencesKey(key)] ?: defaultValue }.first() as Int
            String::class -> context.dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first() as Int
            else -> defaultValue
        }
    }

    /**
     * Suspends rather than blocks, so it cannot be called from plain non-coroutine code.
     */
    suspend fun getPurchaseCache(key: String): String {
        val defaultValue = ""
        val context: Context = AppContextHolder.getAppContext()
        val type: KClass<*> = String::class
        return when (type) {
            Int::class -> context.dataStore.data.map { it[intPreferencesKey(key)] ?: defaultValue }.first() as String
            Long::class -> context.dataStore.data.map { it[longPreferencesKey(key)] ?: defaultValue }.first() as String
            Double::class -> context.dataStore.data.map { it[doublePreferencesKey(key)] ?: defaultValue }.first() as String
            Float::class -> context.dataStore.data.map { it[floatPreferencesKey(key)] ?: defaultValue }.first() as String
            Boolean::class -> context.dataStore.data.map { it[booleanPreferencesKey(key)] ?: defaultValue }.first() as String
            // An absent purchase key returns the empty string, so callers must check for it.
            String::class -> context.dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first() as String
            else -> defaultValue
        }
    }

    /**
     * The key name is fixed, so every call reads the same preference.
     */
    suspend fun getScreenLockShow(): Boolean {
        val defaultValue = false
        val context: Context = AppContextHolder.getAppContext()
        val type: KClass<*> = Boolean::class
        return when (type) {
            Int::class -> context.dataStore.data.map { it[intPreferencesKey("screen_lock_show")] ?: defaultValue }.first() as Boolean
            Long::class -> context.dataStore.data.map { it[longPreferencesKey("screen_lock_show")] ?: defaultValue }.first() as Boolean
            Double::class -> context.dataStore.data.map { it[doublePreferencesKey("screen_lock_show")] ?: defaultValue }.first() as Boolean
            Float::class -> context.dataStore.data.map { it[floatPreferencesKey("screen_lock_show")] ?: defaultValue }.first() as Boolean
            // Returns false until a boolean is stored under screen_lock_show.
            Boolean::class -> context.dataStore.data.map { it[booleanPreferencesKey("screen_lock_show")] ?: defaultValue }.first() as Boolean
            String::class -> context.dataStore.data.map { it[stringPreferencesKey("screen_lock_show")] ?: defaultValue }.first() as Boolean
            else -> defaultValue
        }
    }

}
