/*
 * Runs the sleep timer screen. Tapping a row writes a mode and a minute count into TimerViewModel,
 * and observers on its time and timerType values redraw the selection and tell the player service
 * to start or stop the timer. The custom row opens a time wheel dialog, and the value it picks
 * goes back through an ActionCallback into the same two setters. The play-finish switch forwards
 * its state to the view model, with its starting state read from PlayConfig. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, and between those calls a
 * PlayFinishEvent resets the timer to off.
 */
package com.music.player.ui.activity

import analytics.AnalyticsTracker
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import com.music.player.ui.model.TimerMode
import app.ads2.ActionCallback
import app.ads2.SleepTimerPickListener
import kotlin.jvm.internal.Ref
import java.util.Calendar
import app.billing.log.PlayerUtils
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import picker.WheelPickerOptions
import pickerview.TimeWheelPickerView
import pickerview.WheelPickerView
import app.event.PlayFinishEvent
import app.datastore.PlayConfig
import app.util.DimensionUtils
import app.util.EventBusUtils
import app.util.StatusBarHelper
import app.media.StringResources
import app.viewmodel.BaseViewModel
import app.viewmodel.TimerViewModel

class TimerActivity : BaseActivity<BaseViewModel>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    override fun getLayoutId(): Int = R.layout.activity_timer
    /**
     * The view model is created as TimerViewModel but is held through the BaseViewModel type, so
     * every use below casts viewModel back to TimerViewModel.
     */
    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(TimerViewModel::class.java)

    /**
     * Back finishes the screen, matching the top back button.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * A click event is reported only when the switch turns on, but the view model is told about
     * both directions.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            AnalyticsTracker.getInstance(this).reportClickEvent("睡眠定时器选择播完整首歌再关闭", "睡眠定时器选择播完整首歌再关闭")
        }
        (viewModel as TimerViewModel).enableMusicPlayFinish(isChecked)
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.top_back -> {
                finish()
            }
            // Off stores -1 as the time, so the minutes label has no real value to show; the time
            // observer writes the time only in custom mode.
            R.id.timer_off_line -> {
                (viewModel as TimerViewModel).setTimerType(TimerMode.TIMER_OFF)
                (viewModel as TimerViewModel).setTime(-1)
            }

            R.id.timer_10_to_stop_line -> {
                AnalyticsTracker.getInstance(this).reportClickEvent("睡眠定时器选择10分钟", "睡眠定时器选择10分钟")
                (viewModel as TimerViewModel).setTimerType(TimerMode.TIMER_10)
                (viewModel as TimerViewModel).setTime(10)
            }

            R.id.timer_20_to_stop_line -> {
                AnalyticsTracker.getInstance(this).reportClickEvent("睡眠定时器选择20分钟", "睡眠定时器选择20分钟")
                (viewModel as TimerViewModel).setTimerType(TimerMode.TIMER_20)
                (viewModel as TimerViewModel).setTime(20)
            }

            R.id.timer_30_to_stop_line -> {
                AnalyticsTracker.getInstance(this).reportClickEvent("睡眠定时器选择30分钟", "睡眠定时器选择30分钟")
                (viewModel as TimerViewModel).setTimerType(TimerMode.TIMER_30)
                (viewModel as TimerViewModel).setTime(30)
            }

            R.id.timer_45_to_stop_line -> {
                AnalyticsTracker.getInstance(this).reportClickEvent("睡眠定时器选择45分钟", "睡眠定时器选择45分钟")
                (viewModel as TimerViewModel).setTimerType(TimerMode.TIMER_45)
                (viewModel as TimerViewModel).setTime(45)
            }

            R.id.timer_60_to_stop_line -> {
                AnalyticsTracker.getInstance(this).reportClickEvent("睡眠定时器选择60分钟", "睡眠定时器选择60分钟")
                (viewModel as TimerViewModel).setTimerType(TimerMode.TIMER_60)
                (viewModel as TimerViewModel).setTime(60)
            }

            R.id.timer_custom_to_stop_line -> {
                AnalyticsTracker.getInstance(this).reportClickEvent("睡眠定时器选择自定义", "睡眠定时器选择自定义")
                // A missing time counts as 0, which is not above zero, so the picker opens on its
                // default.
                val time = (viewModel as TimerViewModel).time.value ?: 0
                // The picker listener calls this with the chosen value as its first argument. The
                // cast to Int throws if anything else is passed.
                val actionCallback = object : ActionCallback {
                    override fun onAction(vararg args: Any?) {
                        (viewModel as TimerViewModel).setTimerType(TimerMode.TIMER_CUSTOM)
                        (viewModel as TimerViewModel).setTime(args[0] as Int)
                    }
                }
                // Showing a dialog on a finishing or destroyed activity would attach it to a dead
                // window, so the picker is skipped then.
                if (!isDestroyed && !isFinishing) {
                    // preselect the current custom time, five minutes when none is set
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.MINUTE, 5)
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    // The stored time is split into hours and minutes for the wheels, for example
                    // 95 becomes hour 1 and minute 35. With no stored time, the wheels start at 0
                    // hours and 5 minutes.
                    if (time > 0) {
                        calendar.set(Calendar.MINUTE, time % 60)
                        calendar.set(Calendar.HOUR_OF_DAY, time / 60)
                    }
                    // The holder is given to the listener before the dialog exists and is filled
                    // in afterwards, so the listener reads the dialog through the shared reference
                    // rather than a value captured at construction.
                    val dialogHolder = Ref.ObjectRef<Dialog>()
                    dialogHolder.element = null
                    val timeSelectListener = SleepTimerPickListener(actionCallback, dialogHolder)
                    val options = WheelPickerOptions(2)
                    options.context = this
                    options.timeSelectListener = timeSelectListener
                    options.date = calendar
                    // only the hour and minute wheels are shown
                    options.type = booleanArrayOf(false, false, false, true, true, false)
                    options.isDialog = true
                    options.itemsVisibleCount = 3
                    options.lineSpacingMultiplier = 2.0f
                    options.isCyclic = false
                    options.textColorCenter = Color.parseColor("#FF121212")
                    options.textColorOut = Color.parseColor("#80121212")
                    options.backgroundColor = Color.parseColor("#FFFFFFFF")
                    options.dividerColor = Color.parseColor("#FF121212")
                    options.textSizeContent = DimensionUtils.getDimenPx(R.dimen.sp_9)
                    options.dividerType = 0
                    // Building the picker view creates its dialog, which is why the holder can
                    // only be filled after this line.
                    val pickerView: WheelPickerView = TimeWheelPickerView(options)
                    dialogHolder.element = pickerView.dialog
                    // When a dialog exists, the content container is stretched to full width and
                    // pinned to the bottom with no side margins.
                    if (dialogHolder.element != null) {
                        val params = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM
                        )
                        params.leftMargin = 0
                        params.rightMargin = 0
                        pickerView.contentContainer.layoutParams = params
                    }
                    // isDialog was set to true above, so the dialog branch is the one taken here.
                    // The other branch adds the root view to the decor view, and its isShowing
                    // check keeps the view from being added twice.
                    if (pickerView.pickerOptions.isDialog) {
                        val dialog = pickerView.dialog
                        dialog?.show()
                    } else if (!pickerView.isShowing()) {
                        pickerView.showing = true
                        val rootView = pickerView.rootView
                        pickerView.pickerOptions.decorView.addView(rootView)
                        pickerView.contentContainer.startAnimation(pickerView.inAnimation)
                        pickerView.rootView.requestFocus()
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration is paired with the unregister in onDestroy so that onPlayFinishEvent
        // stops receiving events once the activity is gone.
        EventBusUtils.register(this)
        StatusBarHelper.setDarkStatusBar(this)
        findViewById<ImageView>(R.id.top_back)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.timer_off_line)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.timer_10_to_stop_line)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.timer_20_to_stop_line)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.timer_30_to_stop_line)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.timer_45_to_stop_line)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.timer_60_to_stop_line)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.timer_custom_to_stop_line)!!.setOnClickListener(this)
        // The saved state is applied before this listener is attached, so restoring it does not
        // call onCheckedChanged or report the click event.
        findViewById<Switch>(R.id.timer_play_finish)!!.setChecked(PlayConfig.musicLoadState)
        findViewById<Switch>(R.id.timer_play_finish)!!.setOnCheckedChangeListener(this)
        findViewById<TextView>(R.id.timeTip10)!!.setText(StringResources.getString3(R.string.str_sleeptimer_minutes, 10))
        findViewById<TextView>(R.id.timeTip20)!!.setText(StringResources.getString3(R.string.str_sleeptimer_minutes, 20))
        findViewById<TextView>(R.id.timeTip30)!!.setText(StringResources.getString3(R.string.str_sleeptimer_minutes, 30))
        findViewById<TextView>(R.id.timeTip45)!!.setText(StringResources.getString3(R.string.str_sleeptimer_minutes, 45))
        findViewById<TextView>(R.id.timeTip60)!!.setText(StringResources.getString3(R.string.str_sleeptimer_minutes, 60))


        // The switch already holds this value from the earlier call, and CompoundButton notifies
        // its listener only when the checked state changes, so this call does not reach
        // onCheckedChanged.
        findViewById<Switch>(R.id.timer_play_finish)!!.setChecked(PlayConfig.musicLoadState)
        (viewModel as TimerViewModel).time.observe(this, Observer {
            if ((PlayConfig.timerMode ?: TimerMode.TIMER_OFF) == TimerMode.TIMER_CUSTOM) {
                findViewById<TextView>(R.id.timer_minutes)!!.text = it.toString()
            }
        })

        (viewModel as TimerViewModel).timerType.observe(this, Observer {
            if ((PlayConfig.timerMode ?: TimerMode.TIMER_OFF) != TimerMode.TIMER_CUSTOM) {
                findViewById<TextView>(R.id.timer_minutes)!!.text = ""
            }


            findViewById<ImageView>(R.id.timer_off)!!.isSelected = false
            findViewById<ImageView>(R.id.timer_10_to_stop)!!.isSelected = false
            findViewById<ImageView>(R.id.timer_20_to_stop)!!.isSelected = false
            findViewById<ImageView>(R.id.timer_30_to_stop)!!.isSelected = false
            findViewById<ImageView>(R.id.timer_45_to_stop)!!.isSelected = false
            findViewById<ImageView>(R.id.timer_60_to_stop)!!.isSelected = false
            it?.let {
                when (it) {
                    TimerMode.TIMER_OFF -> {
                        findViewById<ImageView>(R.id.timer_off)!!.isSelected = true
                        findViewById<TextView>(R.id.timer_minutes)!!.text = ""
                    }

                    TimerMode.TIMER_10 -> {
                        findViewById<ImageView>(R.id.timer_10_to_stop)!!.isSelected = true
                    }

                    TimerMode.TIMER_20 -> {
                        findViewById<ImageView>(R.id.timer_20_to_stop)!!.isSelected = true
                    }

                    TimerMode.TIMER_30 -> {
                        findViewById<ImageView>(R.id.timer_30_to_stop)!!.isSelected = true
                    }

                    TimerMode.TIMER_45 -> {
                        findViewById<ImageView>(R.id.timer_45_to_stop)!!.isSelected = true
                    }

                    TimerMode.TIMER_60 -> {
                        findViewById<ImageView>(R.id.timer_60_to_stop)!!.isSelected = true
                    }

                    TimerMode.TIMER_CUSTOM -> {
                        findViewById<ImageView>(R.id.timer_custom_to_go)!!.visibility = View.GONE
                        findViewById<ImageView>(R.id.timer_custom_to_stop)!!.isSelected = true
                    }
                }
            }
            // The custom row switches between two icons. In custom mode, the selected stop icon
            // replaces the go arrow. Every other mode, null included, shows the go arrow again.
            if (it == TimerMode.TIMER_CUSTOM) {
                findViewById<ImageView>(R.id.timer_custom_to_go)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.timer_custom_to_stop)!!.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.timer_custom_to_stop)!!.isSelected = true
            } else {
                findViewById<ImageView>(R.id.timer_custom_to_stop)!!.isSelected = false
                findViewById<ImageView>(R.id.timer_custom_to_stop)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.timer_custom_to_go)!!.visibility = View.VISIBLE
            }
            // Each emission sends a command to the player service, so opening the screen or
            // picking the same mode again resends the start or stop action.
            if (it != TimerMode.TIMER_OFF) {
                PlayerUtils.startPlayerService(this, "com.music.player.action.TO_TIMER_START", null)
            } else {
                PlayerUtils.startPlayerService(this, "com.music.player.action.TO_TIMER_STOP", null)
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    /**
     * This runs on the main thread because its two setters end up in observers that touch views.
     * It sets the time to -1 and the mode to off, which makes the timerType observer send the stop
     * action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayFinishEvent(event: PlayFinishEvent) {
        (viewModel as TimerViewModel).setTime(-1)
        (viewModel as TimerViewModel).setTimerType(TimerMode.TIMER_OFF)
    }

}
