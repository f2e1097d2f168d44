/*
 * Holds process-wide playback state in a singleton and reads three stored preferences from a
 * DataStore. The fields are plain statics that callers read and write directly, and nothing in
 * this object resets them. Each suspend getter gets the application context and the preferences
 * data flow from PreferencesStore.getDataStore2. It wraps that flow in a key-specific flow with a
 * key name and a literal of the return type, then suspends until the first emission. The `when`
 * subject is a fixed class literal, so each getter takes exactly one branch, the one matching its
 * return type.
 */
package app.datastore

import app.media.AppContextHolder
import app.media.PreferencesStore
import com.music.player.mvvm.model.bean.OrderInfo
import kotlinx.coroutines.flow.first

object PlayConfig {
    @JvmField
    var position = 0
    /**
     * These four OrderInfo slots start null and nothing in this object assigns them, so readers
     * must handle null.
     */
    @JvmField
    var currentOrder: OrderInfo? = null
    @JvmField
    var pendingOrder: OrderInfo? = null
    @JvmField
    var lastOrder: OrderInfo? = null
    @JvmField
    var nextOrder: OrderInfo? = null
    /**
     * val fixes only the reference; the array holds zero elements, so its size is 0 and it cannot
     * grow in place.
     */
    @JvmField
    val loadingIconIds =
        intArrayOf()
    /**
     * These three flags start false and keep whatever value was last assigned for the life of the
     * process.
     */
    @JvmField
    var stateFlag = false
    @JvmField
    var switchFlag = false
    @JvmField
    var equalizerInitialized = false

    // ---------------------------------
    // Comment Choose
    // ---------------------------------

    // Picks the flow that reads the preference by the stored value's type.
    suspend fun getCommentChoose(): String {
        // Key name handed to the flow wrapper as the preference key to read.
        val keyStr = "COMMENT_CHOOSE"
        // The context is fetched on each call and passed to getDataStore2 to obtain the store
        // whose data flow is read.
        val context = AppContextHolder.getAppContext()

        // The subject is the constant String::class, so only the String::class branch matches.
        // Moving to another type means changing this subject, the chosen flow and the cast at the
        // end together.
        return when (String::class) {

            Int::class -> {
                CommentChooseIntFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    "0"
                ).first()
            }

            Long::class -> {
                CommentChooseLongFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    "0"
                ).first()
            }

            Double::class -> {
                CommentChooseDoubleFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    "0"
                ).first()
            }

            Float::class -> {
                CommentChooseFloatFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    "0"
                ).first()
            }

            Boolean::class -> {
                CommentChooseBooleanFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    "0"
                ).first()
            }

            // first() collects until one value arrives and then cancels collection, so the caller
            // gets a single snapshot, not later updates. The trailing cast throws
            // ClassCastException if the result is not a String.
            String::class -> {
                CommentChooseStringFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    "0"
                ).first()
            }

            else -> {"0"}
        }as String
    }


    // ---------------------------------
    // Download Times
    // ---------------------------------

    // Picks the flow that reads the preference by the stored value's type.
    suspend fun getDownloadTimes(): Int {
        val keyStr = "DOWNLOAD_TIMES"
        val context = AppContextHolder.getAppContext()

        // Int::class matches the first branch, so DownloadTimesIntFlow supplies the value, with 0
        // passed alongside the key.
        return when (Int::class) {

            // The caller suspends until the preferences flow emits once, and the result is cast to
            // Int after the when.
            Int::class -> {
                DownloadTimesIntFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    0
                ).first()
            }

            Long::class -> {
                DownloadTimesLongFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    0
                ).first()
            }

            Double::class -> {
                DownloadTimesDoubleFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    0
                ).first()
            }

            Float::class -> {
                DownloadTimesFloatFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    0
                ).first()
            }

            Boolean::class -> {
                DownloadTimesBooleanFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    0
                ).first()
            }

            String::class -> {
                DownloadTimesStringFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    0
                ).first()
            }

            else -> {0}
        }as Int
    }


    // ---------------------------------
    // Driver Mode Tip
    // ---------------------------------

    // Picks the flow that reads the preference by the stored value's type.
    suspend fun getDriverModeTip(): Boolean {
        val keyStr = "DRIVER_MODE_TIP"
        val context = AppContextHolder.getAppContext()

        // Boolean::class matches, so DriverModeTipBooleanFlow is read with false as its third
        // argument, and the outcome is cast to Boolean.
        return when (Boolean::class) {

            Int::class -> {
                DriverModeTipIntFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    false
                ).first()
            }

            Long::class -> {
                DriverModeTipLongFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    false
                ).first()
            }

            Double::class -> {
                DriverModeTipDoubleFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    false
                ).first()
            }

            Float::class -> {
                DriverModeTipFloatFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    false
                ).first()
            }

            Boolean::class -> {
                DriverModeTipBooleanFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    false
                ).first()
            }

            String::class -> {
                DriverModeTipStringFlow(
                    PreferencesStore.getDataStore2(context).data,
                    keyStr,
                    false
                ).first()
            }

            else -> {false}
        }as Boolean
    }
}
