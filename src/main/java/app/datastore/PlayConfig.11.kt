/*
 * Reads three boolean flags from a preferences DataStore and keeps a few cached settings in one
 * process-wide singleton. Each suspend getter gets the app context, opens the store from
 * PreferencesStore.getDataStore2, maps each preference snapshot to one key with a default, and
 * takes the first emitted value. Only getIsFirstOpen also writes its result into shared state, the
 * private isFirstOpen field; the other two return the value directly. The getters do not depend on
 * each other, so any one can be called first.
 */
package app.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.music.player.mvvm.model.bean.OrderInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.media.AppContextHolder
import app.media.PreferencesStore
import kotlin.reflect.KClass

// Holds the cached play settings and the suspend reads of the first-open,
// subscription and music-load flags from the preferences store.
object PlayConfig {
    // Cached values
    private var currentOrder: OrderInfo? = null
    private var pendingOrder: OrderInfo? = null
    private var lastOrder: OrderInfo? = null
    private var nextOrder: OrderInfo? = null
    private var equalizerInitialized = false

    // Private flags
    private var cachedFlag = true
    /**
     * Written on every call of getIsFirstOpen, so it holds the last value read from the store, not
     * a value set anywhere else in this object.
     */
    private var isFirstOpen = false    // Cached "is first open" flag
    private var cachedIntArray: Array<Int> = emptyArray()
    private var cachedShort: Short = 0
    /**
     * The only public field; callers read and write it directly, and this object does no
     * synchronization around it.
     */
    var isScrolling = false
    // --------------------
    // is first open
    suspend fun getIsFirstOpen(): Boolean {
        // Fetched again on every call, and the store handle is looked up from this context each
        // time.
        val context = AppContextHolder.getAppContext()
        // Only the branch matching the stored value type is taken
        val valueType: KClass<*> = Boolean::class
        // With valueType fixed to Boolean::class, the when resolves to the booleanPreferencesKey
        // branch, so the stored value is read as a Boolean.
        isFirstOpen = when (valueType) {
            Int::class ->
                PreferencesStore.getDataStore2(context).data.map { it[intPreferencesKey("IS_FIRST_OPEN")] ?: true }.first() as Boolean
            Long::class ->
                PreferencesStore.getDataStore2(context).data.map { it[longPreferencesKey("IS_FIRST_OPEN")] ?: true }.first() as Boolean
            Double::class ->
                PreferencesStore.getDataStore2(context).data.map { it[doublePreferencesKey("IS_FIRST_OPEN")] ?: true }.first() as Boolean
            Float::class ->
                PreferencesStore.getDataStore2(context).data.map { it[floatPreferencesKey("IS_FIRST_OPEN")] ?: true }.first() as Boolean
            // data is a Flow of preference snapshots; first() suspends until the current snapshot
            // arrives and then stops collecting. A missing IS_FIRST_OPEN key yields true, so a
            // store with nothing written under that key reports true.
            Boolean::class ->
                PreferencesStore.getDataStore2(context).data.map { it[booleanPreferencesKey("IS_FIRST_OPEN")] ?: true }.first() as Boolean
            String::class ->
                PreferencesStore.getDataStore2(context).data.map { it[stringPreferencesKey("IS_FIRST_OPEN")] ?: true }.first() as Boolean

            else -> true
        }
        // Returns the value it just cached, so isFirstOpen matches the result of the most recent
        // call.
        return isFirstOpen
    }
    // --------------------
    // Manage subscription function change
    suspend fun getManageSubscription(): Boolean {
        val context = AppContextHolder.getAppContext()
        // Only the branch matching the stored value type is taken
        val valueType: KClass<*> = Boolean::class
        // Same lookup as getIsFirstOpen, but the result is returned without being cached.
        return when (valueType) {
            Int::class ->
                PreferencesStore.getDataStore2(context).data.map { it[intPreferencesKey("SUBSCRIPTION_MANAGE_SWITCH")] ?: true }.first() as Boolean
            Long::class ->
                PreferencesStore.getDataStore2(context).data.map { it[longPreferencesKey("SUBSCRIPTION_MANAGE_SWITCH")] ?: true }.first() as Boolean
            Double::class ->
                PreferencesStore.getDataStore2(context).data.map { it[doublePreferencesKey("SUBSCRIPTION_MANAGE_SWITCH")] ?: true }.first() as Boolean
            Float::class ->
                PreferencesStore.getDataStore2(context).data.map { it[floatPreferencesKey("SUBSCRIPTION_MANAGE_SWITCH")] ?: true }.first() as Boolean
            // An absent SUBSCRIPTION_MANAGE_SWITCH key reads as true, so this returns true until
            // false is stored under that key.
            Boolean::class ->
                PreferencesStore.getDataStore2(context).data.map { it[booleanPreferencesKey("SUBSCRIPTION_MANAGE_SWITCH")] ?: true }.first() as Boolean
            String::class ->
                PreferencesStore.getDataStore2(context).data.map { it[stringPreferencesKey("SUBSCRIPTION_MANAGE_SWITCH")] ?: true }.first() as Boolean

            else -> true
        }
    }
    // --------------------
    // music Load State flag
    suspend fun getMusicLoadState(): Boolean {
        val context = AppContextHolder.getAppContext()
        // Only the branch matching the stored value type is taken
        val valueType: KClass<*> = Boolean::class
        // valueType is again Boolean::class, so only the Boolean branch is reached.
        return when (valueType) {
            Int::class ->
                PreferencesStore.getDataStore2(context).data.map { it[intPreferencesKey("MUSIC_LOAD_STATE")] ?: false }.first() as Boolean
            Long::class ->
                PreferencesStore.getDataStore2(context).data.map { it[longPreferencesKey("MUSIC_LOAD_STATE")] ?: false }.first() as Boolean
            Double::class ->
                PreferencesStore.getDataStore2(context).data.map { it[doublePreferencesKey("MUSIC_LOAD_STATE")] ?: false }.first() as Boolean
            Float::class ->
                PreferencesStore.getDataStore2(context).data.map { it[floatPreferencesKey("MUSIC_LOAD_STATE")] ?: false }.first() as Boolean
            // Unlike the other two flags, an absent MUSIC_LOAD_STATE key reads as false, so this
            // returns false until true is stored under that key.
            Boolean::class ->
                PreferencesStore.getDataStore2(context).data.map { it[booleanPreferencesKey("MUSIC_LOAD_STATE")] ?: false }.first() as Boolean
            String::class ->
                PreferencesStore.getDataStore2(context).data.map { it[stringPreferencesKey("MUSIC_LOAD_STATE")] ?: false }.first() as Boolean

            else -> false
        }
    }
    // --------------------

}
