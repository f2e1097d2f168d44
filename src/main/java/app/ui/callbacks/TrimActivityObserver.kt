/*
 * Observes a LiveData of the trim screen and reacts in one of two ways chosen by mode. With mode 0
 * the value is a saved file path: the shared loading dialog in DialogHelper.pendingDialog is
 * closed, a failure or success toast is shown, and on success a RecordingSavedEvent is posted, an
 * analytics event is logged and the activity finishes. With any other mode the value is a
 * MusicInf: the search field is filled, the activity's MusicTrimPresenter is created once and
 * reused, a waveform job is started behind the loading dialog, the wave settings panel is inflated
 * and wired to the presenter, and playback starts. The static pendingDialog ties the two branches
 * together, since the dialog shown while loading is the one the save branch later dismisses.
 */
package app.ui.callbacks

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import analytics.AdRevenueTracker
import app.billing.log.PlayerUtils
import app.datastore.PlayConfig
import app.dialog.AdStateResetListener
import app.dialog.DialogHelper
import app.event.RecordingSavedEvent
import app.media.AppContextHolder
import app.media.DebugLog
import app.media.EndTimeDragListener
import app.media.FileUtils
import app.media.MusicTrimPresenter
import app.media.PlayerSeekListener
import app.media.ProgressHolder
import app.media.ProgressListener
import app.media.StartTimeDragListener
import app.media.ToastUtils
import app.media.TrimPromptTouchListener
import app.media.WaveFormListener
import app.ui.binding.LoadingDialogBinding
import com.music.player.mvvm.model.bean.MusicInf
import com.music.player.mvvm.ui.activity.MusicTrimActivity
import com.music.player.mvvm.ui.view.customwaveview.RenderMode
import com.music.player.mvvm.ui.view.customwaveview.VerticalAlignment
import hl.productor.aveditor.ffmpeg.AudioWaveForm
import java.io.File
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus

/**
 * One instance serves one LiveData; the cast of each emitted value depends on mode, so an observer
 * must be registered with the mode matching the type its LiveData emits.
 */
internal class TrimActivityObserver(private val trimActivity: MusicTrimActivity, mode: Int) :
    Observer<Any?>{

    /**
     * 0 selects save-result handling; every other value selects loading a track into the trimmer.
     */
    val mode: Int = mode


    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                val activity = trimActivity
                val savePath = value as String?
                if (DialogHelper.pendingDialog == null || activity.isDestroyed || activity.isFinishing || !DialogHelper.pendingDialog!!.isShowing) {
                    DialogHelper.pendingDialog = null
                } else {
                    try {
                        DialogHelper.pendingDialog?.dismiss()
                    } catch (exception: Exception) {
                        DebugLog.logInfo(exception.message)
                    }
                    DialogHelper.pendingDialog = null
                }
                // Null, empty or whitespace-only paths count as a failed save; the activity stays
                // open so the user can retry.
                if (savePath.isNullOrBlank()) {
                    ToastUtils.showToast(R.string.str_radio_recording_fail, 0)
                    return
                }
                // Built but not used
                StringBuilder().append("savePathLiveData----导出成功：").append(savePath).append("----")
                // Success path: toast, EventBus notification for any subscribers, analytics log,
                // then the screen closes.
                ToastUtils.showToast(R.string.str_radio_recording_success, 0)
                val recordingSavedEvent = RecordingSavedEvent()
                EventBus.getDefault().post(recordingSavedEvent)
                AdRevenueTracker.getInstance(activity).logEvent("电台_录制_录制文件保存成功", "电台_录制_录制文件保存成功")
                activity.finish()
            }

            else -> {
                val activity = trimActivity
                // A null value ends handling; a non-null value of another type makes the cast
                // throw ClassCastException.
                val music = value as MusicInf? ?: return
                // Only the first element of the split file name is shown as the search text.
                val search = FileUtils.splitFileName(music.name)
                activity.binding.searchInput.setText(search[0])
                // Both flags are set on the same Paint object of the input, giving underlined,
                // anti-aliased text.
                val paint = activity.binding.searchInput.getPaint()
                paint.setFlags(Paint.UNDERLINE_TEXT_FLAG)
                val paint2 = activity.binding.searchInput.getPaint()
                paint2.setAntiAlias(true)
                // The presenter is built lazily and kept on the activity, so later emissions reuse
                // it and its views, listeners and trim state.
                if (activity.trimPresenter == null) {
                    val exportHandler = TrimExportHandler(activity)
                    activity.trimPresenter = MusicTrimPresenter(activity, exportHandler)
                }
                val presenter = activity.trimPresenter
                if (presenter != null) {
                    presenter.music = music
                    presenter.showBeats = false
                    // Message 100 is queued on the presenter's own handler and is processed after
                    // this method returns, not inline.
                    presenter.handler.sendEmptyMessage(100)

                    presenter.waveLoaded = true
                    // The waveform is only generated when the track has a path; an empty path
                    // skips the dialog and the wave job but the panel setup below still runs.
                    if (!TextUtils.isEmpty(music.path)) {
                        if (presenter.activity != null && !presenter.activity?.isDestroyed!! && !presenter.activity?.isFinishing!!) {
                            // An existing pendingDialog is reused; a new one is built from
                            // LoadingDialogBinding only when none exists.
                            if (DialogHelper.pendingDialog == null) {
                                val loadingBinding = LoadingDialogBinding.inflate(presenter.activity?.getLayoutInflater()!!)
                                DialogHelper.pendingDialog = Dialog(presenter.activity!!, R.style.video_loading_dialog_style)
                                DialogHelper.pendingDialog?.setContentView(loadingBinding.rootView)
                            }
                            if (DialogHelper.pendingDialog != null) {
                                DialogHelper.pendingDialog?.show()
                            }
                            if (DialogHelper.pendingDialog != null) {
                                // The dismiss listener is attached after show on every load, so it
                                // also applies to a reused dialog.
                                DialogHelper.pendingDialog?.setOnDismissListener(AdStateResetListener.CLEAR_DIALOG)
                            }
                        }
                        val activity2 = presenter.activity
                        val path = music.path
                        // The wave cache folder is the app's external "cache" files directory plus
                        // "audioWave/", e.g. /x/files/cache becomes /x/files/cache/audioWave/; the
                        // `!!` throws if no application context has been stored.
                        var waveDir = AppContextHolder.getAppContext()!!.getExternalFilesDir("cache").toString()
                        waveDir = waveDir + File.separator + "audioWave" + File.separator
                        val file = File(waveDir)
                        // mkdirs creates every missing parent, so AudioWaveForm receives an
                        // existing directory.
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                        // The waveform is computed into waveDir and its results go to
                        // WaveFormListener with the presenter and the value 10.
                        presenter.waveForm = AudioWaveForm(activity2, path, waveDir, false, WaveFormListener(presenter, 10))
                    }
                    // Non-null here because the presenter was assigned above whenever it was
                    // missing.
                    val wavePresenter = activity.trimPresenter!!
                    val initializeControls = activity.binding.container
                    val music1 = wavePresenter.music
                    if (music1 != null) {
                        if (music1.path != null) {
                            wavePresenter.waveLoaded = true
                            wavePresenter.beatTimes = null
                            if (wavePresenter.activity != null && !wavePresenter.activity?.isFinishing!!) {
                                // Inflater and rootView are created once; the panel is inflated
                                // without a parent so it can be attached manually below.
                                if (wavePresenter.inflater == null) {
                                    val systemService = wavePresenter.activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                                    wavePresenter.inflater = systemService as LayoutInflater
                                    wavePresenter.rootView = wavePresenter.inflater?.inflate(R.layout.dialog_bottom_music_setting_wave, null as ViewGroup?)
                                }
                                // Adding only when the view has no parent avoids the
                                // IllegalStateException Android throws when a view that already
                                // has a parent is added again on a repeat emission.
                                if (initializeControls != null && wavePresenter.rootView?.parent == null) {
                                    initializeControls.addView(wavePresenter.rootView)
                                }
                                val view = wavePresenter.rootView
                                if (view != null) {
                                    // These lookups run on every load and simply rebind the same
                                    // views from the cached rootView.
                                    wavePresenter.timelineLayout = view.findViewById(R.id.llMusicWavePrompt)
                                    wavePresenter.doubleFingerHint = view.findViewById(R.id.llMusicWavePromptDoubleFinger)
                                    wavePresenter.audioLineScrollView = view.findViewById(R.id.audioline)
                                    val audioLineScrollView1 = wavePresenter.audioLineScrollView
                                    if (audioLineScrollView1 != null) {
                                        audioLineScrollView1.getAudioLineView().setDisplayStyle(RenderMode.RECT)
                                        audioLineScrollView1.getAudioLineView().setStyleGravity(VerticalAlignment.CENTER)
                                        wavePresenter.durationTv = view.findViewById(R.id.tvMusicDuration)
                                        wavePresenter.startTimeText = view.findViewById(R.id.tvTrimStartTime)
                                        wavePresenter.endTimeText = view.findViewById(R.id.tvTrimEndTime)
                                        wavePresenter.currentTimeText = view.findViewById(R.id.tvTrimCurrentTime)
                                        wavePresenter.sizeText = view.findViewById(R.id.tvTrimStartTimeTip)
                                        wavePresenter.timeText = view.findViewById(R.id.tvTrimEndTimeTip)
                                        val llTrimStartTime = view.findViewById<LinearLayout>(R.id.llTrimStartTime)
                                        wavePresenter.trimEndDownButton = view.findViewById(R.id.ibTrimStartTimeDown)
                                        wavePresenter.trimEndUpButton = view.findViewById(R.id.ibTrimStartTimeUp)
                                        val llTrimEndTime = view.findViewById<LinearLayout>(R.id.llTrimEndTime)
                                        wavePresenter.trimStartDownButton = view.findViewById(R.id.ibTrimEndTimeDown)
                                        wavePresenter.trimStartUpButton = view.findViewById(R.id.ibTrimEndTimeUp)
                                        wavePresenter.trimLayout = view.findViewById(R.id.bt_musicsetting_item_play)
                                        wavePresenter.playBt = view.findViewById(R.id.ivMusicSettingPlay)
                                        wavePresenter.playTv = view.findViewById(R.id.tvMusicSettingPlay)
                                        wavePresenter.bottomLayout = view.findViewById(R.id.rlMusicTrimConfirm)
                                        wavePresenter.titleText = view.findViewById(R.id.tvTrimStartTime)
                                        wavePresenter.hintText = view.findViewById(R.id.tvTrimEndTime)
                                        // While the preference is false the drag prompt is shown:
                                        // playback is paused if running, and the prompt becomes
                                        // clickable with its own touch listener; otherwise the
                                        // prompt is hidden and the two-finger hint is shown
                                        // instead.
                                        if (!PlayConfig.getBoolean("shared_pref_beats_dialog_trim_prompt", false)) {
                                            if (ProgressHolder.isPlaying()) {
                                                wavePresenter.showPaused()
                                            }
                                            val lLayout = wavePresenter.timelineLayout
                                            if (lLayout != null) {
                                                lLayout.setVisibility(View.VISIBLE)
                                                lLayout.setClickable(true)
                                                lLayout.setOnTouchListener(TrimPromptTouchListener(lLayout, wavePresenter))
                                            }
                                        } else {
                                            val promptLayout = wavePresenter.timelineLayout
                                            promptLayout?.setVisibility(View.GONE)
                                            wavePresenter.showDoubleFingerHint()
                                        }
                                        // With no player the duration is 0, so the trim range
                                        // collapses to 0..0.
                                        val avPlayer = ProgressHolder.player
                                        val duration = avPlayer?.getDuration() ?: 0
                                        // The trim range is reset to the whole track; for a 180000
                                        // duration, start becomes 0, end 180000, and both labels
                                        // show those values through formatTime.
                                        wavePresenter.maxDuration = duration
                                        wavePresenter.trimEndTime = duration
                                        wavePresenter.trimStartTime = 0
                                        val textView = wavePresenter.startTimeText
                                        textView?.setText(PlayerUtils.formatTime(0))
                                        val textView2 = wavePresenter.endTimeText
                                        textView2?.setText(PlayerUtils.formatTime(wavePresenter.trimEndTime))
                                        val relativeLayout = wavePresenter.trimLayout
                                        // The presenter is the single click listener for both
                                        // layouts, all four step buttons and both time labels, so
                                        // its onClick must tell them apart by view.
                                        relativeLayout?.setOnClickListener(wavePresenter)
                                        val relativeLayout2 = wavePresenter.bottomLayout
                                        relativeLayout2?.setOnClickListener(wavePresenter)
                                        val imageButton = wavePresenter.trimEndDownButton
                                        imageButton?.setOnClickListener(wavePresenter)
                                        val imageButton2 = wavePresenter.trimEndUpButton
                                        imageButton2?.setOnClickListener(wavePresenter)
                                        val imageButton3 = wavePresenter.trimStartDownButton
                                        imageButton3?.setOnClickListener(wavePresenter)
                                        val imageButton4 = wavePresenter.trimStartUpButton
                                        imageButton4?.setOnClickListener(wavePresenter)
                                        val textView3 = wavePresenter.startTimeText
                                        textView3?.setOnClickListener(wavePresenter)
                                        val textView4 = wavePresenter.endTimeText
                                        textView4?.setOnClickListener(wavePresenter)
                                        val enAudioLineScrollView = wavePresenter.audioLineScrollView
                                        // Dragging the start and end handles, scaling frames
                                        // (routed to seeking) and progress updates all report back
                                        // to the same presenter.
                                        enAudioLineScrollView?.startTimeListener = (StartTimeDragListener(wavePresenter))
                                        enAudioLineScrollView?.endTimeListener = (EndTimeDragListener(wavePresenter))
                                        val playerSeekListener = PlayerSeekListener(wavePresenter)
                                        val audioLineView = enAudioLineScrollView?.getAudioLineView()
                                        audioLineView?.setFrameScaleListener(playerSeekListener)
                                        enAudioLineScrollView?.progressListener = (ProgressListener(wavePresenter))
                                        enAudioLineScrollView?.setLineTopBottomShow(false)
                                    }
                                }
                            } else {
                                // Reached only when the presenter has no activity or it is
                                // finishing; panel setup is skipped but playback below is still
                                // started.
                                ToastUtils.showToast(true, "Open Error!", 0)
                            }
                        }
                    }
                    val trimPresenter = activity.trimPresenter
                    // Playback starts on every load with a presenter, whether or not the waveform
                    // or the panel were set up.
                    trimPresenter?.startPlayback()
                }

            }
    }
    }



}
