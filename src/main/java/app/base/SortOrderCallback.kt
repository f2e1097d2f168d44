/*
 * Receives the result of the sort dialog on the group detail screen. Only the OK id has an effect:
 * the play queue is marked as ordered, the view model applies the chosen OrderInfo, and one
 * analytics event is logged for the sort field that was picked.
 */
package app.base

import app.ads2.ActionCallback
import analytics.AnalyticsTracker
import com.music.player.mvvm.model.bean.OrderInfo
import app.datastore.PlayConfig
import app.viewmodel.GroupDetailNormalModel
import com.music.player.data.SortOrder
import com.music.player.ui.activity.GroupDetailNormalActivity
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class SortOrderCallback(private val activity: GroupDetailNormalActivity, private val sortOrder: OrderInfo) : ActionCallback {

    override fun onAction(vararg args: Any?) {
        // args[0] must be a non-null Int or the cast throws; any id other than OK is ignored.
        val action = args[0] as Int
        if (action == R.id.ok) {
            // The queue is flagged as ordered before the view model applies the order, and
            // applyOrder receives null as its first argument here.
            PlayConfig.playQueueInfo.isOrdered = true
            (activity.viewModel as GroupDetailNormalModel).applyOrder(null, sortOrder)
            // The fields are checked in the order name, artist, album, time, and only the first
            // one not equal to NOT_SET is logged. For example, with name unset, artist set and
            // type 3, only the artist event is sent. Types other than 7 and 3 log nothing, and no
            // event is sent when all four fields are NOT_SET.
            if (sortOrder.name != SortOrder.NOT_SET) {
                when(activity.type) {
                    7 -> AnalyticsTracker.getInstance(activity).logEvent("自定义歌单排序选择歌名", "自定义歌单排序选择歌名")
                    3 -> AnalyticsTracker.getInstance(activity).logEvent("我的最爱排序选择歌曲名", "我的最爱排序选择歌曲名")
                }
            } else if (sortOrder.artist != SortOrder.NOT_SET) {
                when(activity.type) {
                    7 -> AnalyticsTracker.getInstance(activity).logEvent("自定义歌单排序选择艺人", "自定义歌单排序选择艺人")
                    3 -> AnalyticsTracker.getInstance(activity).logEvent("我的最爱排序选择艺人名", "我的最爱排序选择艺人名")
                }
            } else if (sortOrder.album != SortOrder.NOT_SET) {
                when(activity.type) {
                    7 -> AnalyticsTracker.getInstance(activity).logEvent("自定义歌单排序选择专辑", "自定义歌单排序选择专辑")
                    3 -> AnalyticsTracker.getInstance(activity).logEvent("我的最爱排序选择专辑名", "我的最爱排序选择专辑名")
                }
            } else if (sortOrder.time != SortOrder.NOT_SET) {
                when(activity.type) {
                    7 -> AnalyticsTracker.getInstance(activity).logEvent("自定义歌单排序选择添加时间", "自定义歌单排序选择添加时间")
                    3 -> AnalyticsTracker.getInstance(activity).logEvent("我的最爱排序选择添加时间", "我的最爱排序选择添加时间")
                }
            }
        }
    }
}
