/*
 * Holds the player's shared playback state as mutable properties on a singleton, and reads three
 * stored settings by key through suspending lookups. Each lookup gets the application context and
 * picks a flow wrapper from a fixed type token. It then takes the first value that wrapper emits
 * and casts it to the return type, so callers must be inside a coroutine. The properties are set
 * and read directly by callers, and nothing in this object ties them to the lookups.
 */
package app.datastore

import app.media.AppContextHolder
import app.media.getSettingDataStore
import com.music.player.mvvm.model.bean.OrderInfo
import kotlinx.coroutines.flow.first
import kotlin.reflect.KClass

// Playback configuration: the order and playback fields, and the suspending lookups for the
// VIP state, the VIP subscription SKU and the radio playing type, which read their values
// from the preferences store.
object PlayConfig {
    /**
     * The four order slots are independent nullable fields, and nothing in this object moves an
     * order from one slot to another, so callers own those transitions and any clearing back to
     * null.
     */
    var currentOrder: OrderInfo? = null //当前可播放的播单
    var lastOrder: OrderInfo? = null //上次可播放的播单
    var nextOrder: OrderInfo? = null //下次可播放的播单
    var pendingOrder: OrderInfo? = null //待播放的播单，比如首页掌芯乐单，获取音质或者上下首列表后变成可播放播单

    var songTitle: String? = null//章节名称
    var artistName: String? = null//艺人名称
    var apiHost: String? = null


    var equalizerInitialized = false    // 是否播放过音乐，调用过播放Id接口

    var singleLoop=false //单曲循环

    var toggled=false

    // 会员状态
    suspend fun getVipState(): Boolean {
        val context = AppContextHolder.getAppContext()
        // The flow used depends on the type of the stored value
        val type: KClass<*> = Boolean::class
        // Because type is fixed to Boolean::class, the when selects the VipStateFlow5 branch,
        // which receives the settings data flow, the key "VIP_STATE" and the default false.
        return when (type) {
            Int::class -> VipStateFlow1(
                context.getSettingDataStore().data,
                "VIP_STATE",
                false
            ).first() as Boolean
            Long::class -> VipStateFlow2(
                context.getSettingDataStore().data,
                "VIP_STATE",
                false
            ).first() as Boolean
            Double::class -> VipStateFlow3(
                context.getSettingDataStore().data,
                "VIP_STATE",
                false
            ).first() as Boolean
            Float::class -> VipStateFlow4(
                context.getSettingDataStore().data,
                "VIP_STATE",
                false
            ).first() as Boolean
            // first() suspends until the flow emits and then stops collecting; it throws
            // NoSuchElementException if the flow completes without a value, and the cast throws
            // ClassCastException if the emitted value is not a Boolean.
            Boolean::class -> VipStateFlow5(
                context.getSettingDataStore().data,
                "VIP_STATE",
                false
            ).first() as Boolean
            String::class -> VipStateFlow6(
                context.getSettingDataStore().data,
                "VIP_STATE",
                false
            ).first() as Boolean
            else -> false
        }
    }

    /**
     * Returns the stored subscription SKU under the key "VIP_SUBSCRIPT_SKU", handing an empty
     * string to the flow wrapper as the default.
     */
    suspend fun getVipSubscriptSku(): String {
        val context = AppContextHolder.getAppContext()
        // The flow used depends on the type of the stored value
        val type: KClass<*> = String::class
        // With type set to String::class, the VipSubscriptSkuFlow6 branch supplies the value; the
        // else branch returns an empty string only for a type outside the six listed.
        return when (type) {
            Int::class -> VipSubscriptSkuFlow1(
                context.getSettingDataStore().data,
                "VIP_SUBSCRIPT_SKU",
                ""
            ).first() as String
            Long::class -> VipSubscriptSkuFlow2(
                context.getSettingDataStore().data,
                "VIP_SUBSCRIPT_SKU",
                ""
            ).first() as String
            Double::class -> VipSubscriptSkuFlow3(
                context.getSettingDataStore().data,
                "VIP_SUBSCRIPT_SKU",
                ""
            ).first() as String
            Float::class -> VipSubscriptSkuFlow4(
                context.getSettingDataStore().data,
                "VIP_SUBSCRIPT_SKU",
                ""
            ).first() as String
            Boolean::class -> VipSubscriptSkuFlow5(
                context.getSettingDataStore().data,
                "VIP_SUBSCRIPT_SKU",
                ""
            ).first() as String
            // As with the VIP state, the value from first() is cast, here to String, so a
            // non-String value stored under this key would throw rather than fall back to the
            // default.
            String::class -> VipSubscriptSkuFlow6(
                context.getSettingDataStore().data,
                "VIP_SUBSCRIPT_SKU",
                ""
            ).first() as String
            else -> ""
        }
    }

    /**
     * Reads the "IS_RADIO_PLAYING_TYPE" setting the same way as the VIP state, with false as the
     * default passed to the wrapper.
     */
    suspend fun isRadioPlayingType(): Boolean {
        val context = AppContextHolder.getAppContext()
        // The flow used depends on the type of the stored value
        val type: KClass<*> = Boolean::class
        // type is Boolean::class, so RadioPlayingTypeFlow5 supplies the value, and its first
        // emission is cast to Boolean before returning.
        return when (type) {
            Int::class -> RadioPlayingTypeFlow1(
                context.getSettingDataStore().data,
                "IS_RADIO_PLAYING_TYPE",
                false
            ).first() as Boolean
            Long::class -> RadioPlayingTypeFlow2(
                context.getSettingDataStore().data,
                "IS_RADIO_PLAYING_TYPE",
                false
            ).first() as Boolean
            Double::class -> RadioPlayingTypeFlow3(
                context.getSettingDataStore().data,
                "IS_RADIO_PLAYING_TYPE",
                false
            ).first() as Boolean
            Float::class -> RadioPlayingTypeFlow4(
                context.getSettingDataStore().data,
                "IS_RADIO_PLAYING_TYPE",
                false
            ).first() as Boolean
            Boolean::class -> RadioPlayingTypeFlow5(
                context.getSettingDataStore().data,
                "IS_RADIO_PLAYING_TYPE",
                false
            ).first() as Boolean
            String::class -> RadioPlayingTypeFlow6(
                context.getSettingDataStore().data,
                "IS_RADIO_PLAYING_TYPE",
                false
            ).first() as Boolean
            else -> false
        }
    }
}
