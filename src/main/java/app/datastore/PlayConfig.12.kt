/*
 * Holds shared playback state as public mutable fields and reads three stored values through
 * suspend getters. Each getter gets the app context, takes the `data` flow from
 * `PreferencesStore.getDataStore2`, and passes that flow, a key constant and a default to a
 * key-specific flow wrapper. It then casts the value `FlowUtils.first` returns to the expected
 * type. A local `KClass` fixed inside each getter chooses which wrapper is used, so each call
 * takes exactly one branch. `getPlayQueueInfo` also turns the stored text into a `PlayQueueInfo`
 * with Gson, and falls back to an empty instance.
 */
package app.datastore

import app.media.AppContextHolder
import app.media.JsonUtils
import app.media.PreferencesStore
import com.google.gson.JsonSyntaxException
import com.music.player.mvvm.model.bean.OrderInfo
import com.music.player.mvvm.model.bean.PlayQueueInfo
import flow.FlowUtils
import kotlin.reflect.KClass

object PlayConfig {
    /**
     * Key under which the play queue is stored as JSON text; `getPlayQueueInfo` reads it with an
     * empty-string default.
     */
    const val PLAYQUEUE_INFO = "PLAYQUEUE_INFO"
    /**
     * Key for the stored completion count; `getPlayCompletionCount` reads it with a default of 0.
     */
    const val PLAY_COMPLETION_COUNT = "PLAY_COMPLETION_COUNT"
    /**
     * Key for the last open date; `getOpenDate` returns its stored text unparsed, with an
     * empty-string default.
     */
    const val LAST_OPEN_DATE = "LAST_OPEN_DATE"
    @JvmField var stateFlag = false
    /**
     * Each `OrderInfo` field starts null and stays null until other code assigns it, so readers
     * must handle null.
     */
    @JvmField var nextOrder: OrderInfo? = null
    @JvmField var previousIndex: Short = 0
    /**
     * This has no initial value, so reading it before the first assignment throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var loadingIconIds: IntArray
    @JvmField var configFlag = false
    @JvmField var hasQueueFlag = false
    @JvmField var hasPrefFlag = false
    @JvmField var currentOrder: OrderInfo? = null
    @JvmField var albumOrder: OrderInfo? = null
    @JvmField var pendingOrder: OrderInfo? = null
    @JvmField var lastOrder: OrderInfo? = null
    @JvmField var equalizerInitialized = false



    /**
     * Returns the stored completion count; the default passed in is 0, so the result is 0 unless a
     * value has been stored under that key.
     */
    suspend fun getPlayCompletionCount(): Int {
        var result: Int
        val context2 = AppContextHolder.getAppContext()
        // The stored value is read through the flow that matches the requested type
        val type: KClass<*> = Int::class
        // The type is fixed to `Int::class` just above, so this first branch is the one chosen,
        // using `PlayCompletionCountFlow5`.
        result = if (type == Int::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            // Whatever value comes back is cast to `Int`, so a value of any other type under this
            // key makes the cast throw `ClassCastException`.
            FlowUtils.first(
                PlayCompletionCountFlow5(
                    result2,
                    PLAY_COMPLETION_COUNT, 0
                )
            ) as Int
        }  else if (type == Long::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(
                PlayCompletionCountFlow6(
                    result2,
                    PLAY_COMPLETION_COUNT, 0
                )
            ) as Int
        }  else if (type == Double::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(
                PlayCompletionCountFlow(
                    result2,
                    PLAY_COMPLETION_COUNT, 0
                )
            ) as Int
        }  else if (type == Float::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(
                PlayCompletionCountFlow2(
                    result2,
                    PLAY_COMPLETION_COUNT, 0
                )
            ) as Int
        }  else if (type == Boolean::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(
                PlayCompletionCountFlow3(
                    result2,
                    PLAY_COMPLETION_COUNT, 0
                )
            ) as Int
        } else if (type == String::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(PlayCompletionCountFlow4(result2, PLAY_COMPLETION_COUNT, 0)) as Int
        } else {
            // Fallback when the type matches none of the branches; it gives the same 0 as the
            // default passed to the flows.
            0
        }
        return result
    }

    /**
     * Always returns a non-null `PlayQueueInfo`: a missing, empty or unparseable stored value
     * yields a freshly constructed one.
     */
    suspend fun getPlayQueueInfo(): PlayQueueInfo {
        val context2 = AppContextHolder.getAppContext()
        var result: String
        // The stored value is read through the flow that matches the requested type
        val type: KClass<*> = String::class
        // The type is `String::class`, so every earlier check fails and the `String` branch with
        // `PlayQueueInfoFlow6` is the one chosen.
        result = if (type == Int::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(
                PlayQueueInfoFlow(
                    result2,
                    PLAYQUEUE_INFO, ""
                )
            ) as String
        } else if (type == Long::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(
                PlayQueueInfoFlow2(
                    result2,
                    PLAYQUEUE_INFO, ""
                )
            ) as String
        } else if (type == Double::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(
                PlayQueueInfoFlow3(
                    result2,
                    PLAYQUEUE_INFO, ""
                )
            ) as String
        } else if (type == Float::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(
                PlayQueueInfoFlow4(
                    result2,
                    PLAYQUEUE_INFO, ""
                )
            ) as String
        } else if (type == Boolean::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(
                PlayQueueInfoFlow5(
                    result2,
                    PLAYQUEUE_INFO, ""
                )
            ) as String
        } else if (type == String::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(PlayQueueInfoFlow6(result2, PLAYQUEUE_INFO, "")) as String
        } else {
            ""
        }
        // An empty string, such as the default "" when nothing is stored, returns early without
        // calling Gson.
        if (result.length == 0) {
            return PlayQueueInfo()
        }
        // Malformed JSON falls back to an empty queue
        val info: PlayQueueInfo? = try {
            // Gson builds the queue object reflectively from the JSON text.
            JsonUtils.gson.fromJson(
                result,
                PlayQueueInfo::class.java
            )
        } catch (e: JsonSyntaxException) {
            null
        }
        // Gson's `fromJson` can also return null, for example for whitespace-only text such as "
        // ". The elvis operator maps that to an empty queue too.
        return info ?: PlayQueueInfo()
    }

    /**
     * Returns the stored open-date text as-is, or "" when nothing is stored; callers must check
     * for emptiness themselves.
     */
    suspend fun getOpenDate(): String {
        var result: String
        val context2 = AppContextHolder.getAppContext()
        // The stored value is read through the flow that matches the requested type
        val type: KClass<*> = String::class
        // With the type fixed to `String::class`, only the final branch applies, reading through
        // `LastOpenDateFlow4`.
        result = if (type == Int::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(
                OpenDateFlow(
                    result2,
                    LAST_OPEN_DATE, ""
                )
            ) as String
        }  else if (type == Long::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(
                LastOpenDateFlow(
                    result2,
                    LAST_OPEN_DATE, ""
                )
            ) as String
        }  else if (type == Double::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(
                LastOpenDateFlow2(
                    result2,
                    LAST_OPEN_DATE, ""
                )
            ) as String
        }  else if (type == Float::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(
                LastOpenDateFlow3(
                    result2,
                    LAST_OPEN_DATE, ""
                )
            ) as String
        }  else if (type == Boolean::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(
                OpenDateFlow2(
                    result2,
                    LAST_OPEN_DATE, ""
                )
            ) as String
        } else if (type == String::class) {
            val result2 = PreferencesStore.getDataStore2(context2).data
            FlowUtils.first(LastOpenDateFlow4(result2, LAST_OPEN_DATE, "")) as String
        } else {
            ""
        }
        // No format check is applied here, so any string stored under `LAST_OPEN_DATE` is passed
        // through unchanged.
        return result
    }

}
