/*
 * Dispatches clicks to one of seven actions, chosen by which constructor built the handler: each
 * constructor stores its argument in listener and fixes a type code, and onClick switches on that
 * code and casts listener back to the matching class. The actions are retrying a load-more footer,
 * saving and applying a chosen language, opening VipActivity, closing a screen or dialog, clearing
 * the play queue, and applying a new trim range taken from the clicked view's tag. Both fields are
 * set together and never reassigned, so each cast in onClick matches the object the handler was
 * built with.
 */
package app.ui.click

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import app.dialog.DialogHelper
import app.dialog.RadioIntentSetter
import app.billing.log.PlayerUtils
import app.datastore.PlayConfig
import app.media.LocaleUpdater
import app.media.MusicTrimPresenter
import app.media.ProgressHolder
import app.util.ActivityNavigator
import analytics.AdRevenueTracker
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.music.player.mvvm.model.bean.LanguageBean
import com.music.player.mvvm.ui.activity.LanguageActivity
import com.music.player.ui.activity.MainActivity
import com.music.player.ui.activity.VipActivity
import com.music.player.ui.activity.WebActivity

class ClickHandler : View.OnClickListener {

    // selects which action onClick performs for the given listener
    val type: Int

    /**
     * Held as Any, so every branch of onClick must cast it to the class that its type code stands
     * for.
     */
    val listener: Any

    constructor(listener: Dialog) {
        type = 5
        this.listener = listener
    }

    constructor(listener: AppCompatActivity) {
        type = 4
        this.listener = listener
    }

    constructor(listener: BaseLoadMoreModule) {
        type = 0
        this.listener = listener
    }

    constructor(listener: LanguageActivity) {
        type = 1
        this.listener = listener
    }

    constructor(listener: MainActivity) {
        type = 2
        this.listener = listener
    }

    constructor(listener: WebActivity) {
        type = 3
        this.listener = listener
    }

    constructor(listener: MusicTrimPresenter) {
        type = 6
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (type) {
            // Only Fail, Complete, or End with end clicks enabled move the footer back to loading.
            // A click in any other state, such as Loading, does nothing.
            0 -> (listener as BaseLoadMoreModule).run { if (loadMoreStatus == LoadMoreStatus.Fail || loadMoreStatus == LoadMoreStatus.Complete || (enableLoadMoreEndClick && loadMoreStatus == LoadMoreStatus.End)) loadMoreToLoading() }
            1 -> {
                val activity = listener as LanguageActivity
                val originalPosition = activity.originalPosition
                // An unchanged or empty selection closes with RESULT_OK and stores nothing. With no
                // original position, finish() only schedules closing; execution continues, so the
                // selected language below is still stored and applied.
                if (originalPosition != -1) {
                    val selectedPosition = activity.selectedPosition
                    if (originalPosition == selectedPosition || selectedPosition == -1) {
                        activity.setResult(-1)
                        activity.finish()
                        return
                    }
                } else {
                    activity.setResult(-1)
                    activity.finish()
                }
                // Reached for a changed selection and also when there was no original position. A
                // null adapter, item, code or context skips storing, but the screen still finishes
                // below.
                val adapter = activity.adapter
                if (adapter != null) {
                    val item = adapter.getItem(activity.selectedPosition) as LanguageBean?
                    if (item != null) {
                        val code = item.code
                        if (code != null) {
                            val context: Context? = v.context
                            if (context != null) {
                                try {
                                    if (!TextUtils.isEmpty("LANGUAGE")) {
                                        val editor = context.getSharedPreferences(
                                            "language_config",
                                            Context.MODE_PRIVATE
                                        ).edit()
                                        // Stored under LANGUAGE in the private language_config
                                        // preferences, and apply writes it without blocking the
                                        // click.
                                        editor.putString("LANGUAGE", code)
                                        editor.apply()
                                    }
                                } catch (e: Exception) {
                                    // a failure to store the language is ignored
                                }
                                // Sits outside the try, so the locale is updated even when storing
                                // the preference threw.
                                LocaleUpdater.updateResources(context, code)
                            }
                        }
                    }
                }
                activity.setResult(-1)
                // The second setResult replaces the first, so the calling screen receives 30001.
                activity.setResult(30001)
                activity.finish()
            }

            2 -> {
                val activity = listener as MainActivity
                // Logs an analytics event, using the same string as both arguments, before
                // VipActivity is opened.
                AdRevenueTracker.getInstance(activity).logEvent(
                    "\u5217\u8868\u70b9\u51fb\u8ba2\u9605",
                    "\u5217\u8868\u70b9\u51fb\u8ba2\u9605"
                )
                ActivityNavigator.launchActivity(
                    activity,
                    VipActivity::class.java,
                    false,
                    "NORMAL_VALUE",
                    false,
                    "from_type",
                    7
                )
            }

            3 -> (listener as WebActivity).finish()

            4 -> {
                val activity = listener as AppCompatActivity
                // Resets the play queue info to 0, dismisses the rating popup if one is held, and
                // then sends the clear-queue action to the player service.
                PlayConfig.updatePlayQueueInfo(0)
                val popupWindow: PopupWindow? = DialogHelper.ratingPopup
                if (popupWindow != null) {
                    popupWindow.dismiss()
                }
                PlayerUtils.startPlayerService(
                    activity,
                    "com.music.player.action.TO_CLEAR_QUEUE",
                    { RadioIntentSetter.INSTANCE.invoke(it) }
                )
            }

            5 -> (listener as Dialog).dismiss()
            else -> {
                val presenter = listener as MusicTrimPresenter
                // the tag holds the new start and end time of the trim range
                val time = v.tag as IntArray
                var changed = false
                // time[0] is the new start and time[1] the new end. A tag that is not an IntArray
                // of at least two values makes the cast or the index throw.
                if (time[0] != presenter.trimStartTime) {
                    presenter.trimStartTime = time[0]
                    presenter.refreshStartMarker()
                    changed = true
                }
                if (time[1] != presenter.trimEndTime) {
                    presenter.trimEndTime = time[1]
                    presenter.refreshEndMarker()
                    changed = true
                }
                // The follow-up work runs only when at least one bound moved, so a click that
                // repeats the current range does nothing. For example, start 2000 and end 9000
                // show a duration of 7000 and set ProgressHolder.duration to 9000.
                if (changed) {
                    presenter.seekToTrimBound(true)
                    if (presenter.listener != null) {
                        presenter.refreshTrimBeats()
                    }
                    // During playback the start-time text is left as it is, and it is set to the
                    // new start only when nothing is playing.
                    if (!ProgressHolder.isPlaying()) {
                        presenter.startTimeText?.text = PlayerUtils.formatTime(presenter.trimStartTime)
                    }
                    presenter.showTrimDuration(presenter.activity, presenter.trimEndTime - presenter.trimStartTime)
                    // The holder receives the end time, not the length of the range.
                    ProgressHolder.duration = presenter.trimEndTime
                }
            }
        }
    }
}
