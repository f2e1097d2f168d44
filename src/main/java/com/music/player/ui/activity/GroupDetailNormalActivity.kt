package com.music.player.ui.activity

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import analytics.AnalyticsTracker
import com.music.player.data.SortOrder
import app.ads2.ActionCallback
import app.ads2.AlbOkListener
import app.ads2.AlbumSortNameListener
import app.ads2.AlbumSortTimeListener
import app.ads2.BottomDialog
import app.ads2.CancelDialogListener
import app.ads2.SortAscListener
import app.ads2.SortByNameListener
import app.ads2.SortDescListener
import kotlin.jvm.internal.Ref
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import app.datastore.PlayConfig
import util.IntentUtils
import app.viewmodel.GroupDetailNormalModel
import app.viewmodel.NormalViewModel
import app.viewmodel.ViewModelHolder

/**
 * Runs when the sort dialog is confirmed: logs which sort field was chosen, then reapplies the
 * view model's current order.
 */
class SortOrderConfirmListener(val listener: AlbumDetailMenuListener) : ActionCallback {

    override fun onAction(vararg pars: Any) {
        // pars[0] must be the clicked view's Int id, or the cast throws.
        @IdRes val id = pars[0] as Int
        if (id == R.id.alb_ok) {
            // Set on every confirm, even when the order itself is unchanged.
            PlayConfig.playQueueInfo.isOrdered = true
            val mvm = listener.activity.viewModel as GroupDetailNormalModel
            val oi = mvm.orderInfo
            val so = oi.name
            // Name is checked before time, and an album-only choice logs no event, but the order
            // is still applied below.
            if (so != SortOrder.NOT_SET) {
                if (listener.isAlbum) {
                    AnalyticsTracker.getInstance(listener.activity).logEvent("专辑详情页排序选择歌名", "专辑详情页排序选择歌名")
                } else {
                    AnalyticsTracker.getInstance(listener.activity).logEvent("艺人详情页排序选择歌名", "艺人详情页排序选择歌名")
                }
            } else {
                  val st=(listener.activity.viewModel as GroupDetailNormalModel).orderInfo.time
                  if (st != SortOrder.NOT_SET) {
                      if (listener.isAlbum) {
                          AnalyticsTracker.getInstance(listener.activity).logEvent("专辑详情页排序选择添加时间", "专辑详情页排序选择添加时间")
                      } else {
                          AnalyticsTracker.getInstance(listener.activity).logEvent("艺人详情页排序选择添加时间", "艺人详情页排序选择添加时间")
                      }
                  }
            }
            val mdlMvm = listener.activity.viewModel as GroupDetailNormalModel
            // The dialog's sort listeners were handed this same orderInfo reference when the
            // dialog was built.
            mdlMvm.applyOrder(null, mdlMvm.orderInfo)
        }
    }
}

/**
 * Handles the detail-page menu for an album (isAlbum true) or an artist. The flag picks the event
 * names, the edit type and whether album sorting is offered.
 */
class AlbumDetailMenuListener(
    val  activity: GroupDetailNormalActivity,
    val  isAlbum: Boolean
) : ActionCallback {
    override fun onAction(vararg pars: Any) {
        // Untyped, so each branch compares it against an Int resource id.
        val id = pars[0]
        if (id == R.id.detail_al_more_select) {
            if (isAlbum) {
                AnalyticsTracker.getInstance(activity).logEvent("专辑详情页点击选择", "专辑详情页点击选择")
            } else {
                AnalyticsTracker.getInstance(activity).logEvent("艺人详情页点击选择", "艺人详情页点击选择")
            }
            // The tap is still logged, but the editor does not open without a group name.
            if (activity.groupName.isNullOrEmpty()) {
                return
            }
            val ids: List<Long> = activity.getSelectedMusicIds()
            // PLAYLIST_TYPE is 1 for an album and 2 for an artist.
            val type = if (isAlbum) 1 else 2
            IntentUtils.startActivity(activity, PlaylistMusicEditActivity::class.java, false,
                    "PLAYLIST_TYPE", type,
                    "MUSIC_ID", ids.toLongArray())
        } else if (id == R.id.detail_al_music_order) {
            if (isAlbum) {
                AnalyticsTracker.getInstance(activity).logEvent("专辑详情页点击排序", "专辑详情页点击排序")
            } else {
                AnalyticsTracker.getInstance(activity).logEvent("艺人详情页点击排序", "艺人详情页点击排序")
            }
            val mdlMvm = activity.viewModel as GroupDetailNormalModel
            val oi = mdlMvm.orderInfo
            val isAl = isAlbum
            val confirmListener = SortOrderConfirmListener(this)
            // Checked before the dialog is built, because showing a dialog on a finishing activity
            // can fail with a bad window token.
            if (activity.isDestroyed || activity.isFinishing) {
                return
            }
            // The refs let every dialog listener share one dialog and one pending order. The
            // pending order starts at ASC.
            val ref = Ref.ObjectRef<BottomDialog>()
            ref.element= BottomDialog(activity, R.layout.dialog_album_detail_order, R.style.BottomDialog)
            val sortOrderRef =Ref.ObjectRef<SortOrder>()
            sortOrderRef.element=SortOrder.ASC
            ref.element.findViewById<ImageView>(R.id.alb_sort_by_name).setOnClickListener(SortByNameListener(ref, oi, sortOrderRef))
            // Only the artist page offers sorting by album; the album page hides that row and its
            // divider.
            if (!isAl) {// 非专辑界面
                ref.element.findViewById<ImageView>(R.id.alb_sort_by_album).setOnClickListener(AlbumSortNameListener(ref, oi, sortOrderRef))
            } else {
                ref.element.findViewById<LinearLayout>(R.id.alb_album_part).visibility = View.GONE
                ref.element.findViewById<View>(R.id.alb_album_part_line).visibility = View.GONE
            }
            ref.element.findViewById<ImageView>(R.id.alb_sort_by_time).setOnClickListener(AlbumSortTimeListener(ref, oi, sortOrderRef))
            ref.element.findViewById<ImageView>(R.id.alb_sort_asc).setOnClickListener(SortAscListener(ref, sortOrderRef, oi))
            ref.element.findViewById<ImageView>(R.id.alb_sort_desc).setOnClickListener(SortDescListener(ref, sortOrderRef, oi))
            ref.element.findViewById<TextView>(R.id.alb_ok).setOnClickListener(AlbOkListener(confirmListener, ref))
            ref.element.findViewById<TextView>(R.id.alb_close).setOnClickListener(CancelDialogListener(ref))
            val dia: Dialog = ref.element
            val name = oi.name
            var order: SortOrder

            // Highlight priority is name, then album, then time. The direction comes from the
            // first field that is set. With nothing set, no field is highlighted and ASC is shown.
            if (name != SortOrder.NOT_SET) {
                dia.findViewById<ImageView>(R.id.alb_sort_by_name).isSelected = true
                order = oi.name
            } else {
               val album=oi.album
                if (album != SortOrder.NOT_SET) {
                    dia.findViewById<ImageView>(R.id.alb_sort_by_album).isSelected = true
                    order = oi.album
                } else {
                    val time=oi.time
                    if (time != SortOrder.NOT_SET) {
                        dia.findViewById<ImageView>(R.id.alb_sort_by_time).isSelected = true
                        order = oi.time
                    }else {
                        order = SortOrder.ASC
                    }
                }
            }
            dia.findViewById<ImageView>(R.id.alb_sort_asc).isSelected = (order == SortOrder.ASC)
            dia.findViewById<ImageView>(R.id.alb_sort_desc).isSelected = (order == SortOrder.DESC)
            ref.element.setCanceledOnTouchOutside(true)
            ref.element.setCancelable(true)
            ref.element.show()
        } else if (id == R.id.detail_al_play_next) {
            if (isAlbum) {
                AnalyticsTracker.getInstance(activity).logEvent("专辑详情页下一首播放", "专辑详情页下一首播放")
            } else {
                AnalyticsTracker.getInstance(activity).logEvent("艺人详情页下一首播放", "艺人详情页下一首播放")
            }
            var id: Int = GroupDetailNormalActivity.NO_VALUE
            val ids: List<Long> = activity.getSelectedMusicIds()
            // Creates the shared playlist view model the first time it is needed, so the call
            // below never sees null.
            if (ViewModelHolder.playlistViewModel == null) {
                ViewModelHolder.playlistViewModel = NormalViewModel()
            }
            ViewModelHolder.playlistViewModel!!.playNext(activity, ids)
        } else if (id == R.id.detail_al_add_play_list) {
            if (isAlbum) {
                AnalyticsTracker.getInstance(activity).logEvent("专辑详情页添加到队列", "专辑详情页添加到队列")
            } else {
                AnalyticsTracker.getInstance(activity).logEvent("艺人详情页添加到队列", "艺人详情页添加到队列")
            }
            var id: Int = GroupDetailNormalActivity.NO_VALUE
            val ids: List<Long> = activity.getSelectedMusicIds()
            if (ViewModelHolder.playlistViewModel == null) {
                ViewModelHolder.playlistViewModel = NormalViewModel()
            }
            ViewModelHolder.playlistViewModel!!.playQueue(activity, ids)
        } else if (id == R.id.detail_al_add_playlist) {
            if (isAlbum) {
                AnalyticsTracker.getInstance(activity).logEvent("专辑详情页添加到歌单", "专辑详情页添加到歌单")
            } else {
                AnalyticsTracker.getInstance(activity).logEvent("艺人详情页添加到歌单", "艺人详情页添加到歌单")
            }
            var id: Int = GroupDetailNormalActivity.NO_VALUE
            val ids: List<Long> = activity.getSelectedMusicIds()
            IntentUtils.startActivity(activity, PlaylistSelectActivity::class.java, false,
                    "MUSIC_ID", ids.toLongArray())
        }
    }
}
