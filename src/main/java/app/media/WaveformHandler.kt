/*
 * Handles UI-thread messages for a music trim screen, keyed by what: 101 delivers audio frames,
 * 102 a sparse beat array, 103 frames to rescale, and 104 closes the shared pending dialog. Each
 * branch reads and writes state on the MusicTrimPresenter owner, and the first three are skipped
 * unless owner.waveLoaded is set. Frame and beat handling posts follow-up work to the scroll view:
 * a WaveformUpdateTask for the drawn line and a DelayedUpdateRunnable after 500 or 2000 ms.
 */
package app.media

import android.os.Handler
import android.os.Message
import android.util.SparseIntArray
import androidx.fragment.app.FragmentActivity
import app.dormenex.AudioFrame
import app.dormenex.DormeNexView
import app.dormenex.WaveformUpdateTask
import kotlin.jvm.internal.Ref.ObjectRef
import app.dialog.DialogHelper

class WaveformHandler(
    private val owner: MusicTrimPresenter,
    private val activity: FragmentActivity?
) : Handler.Callback {

    /**
     * Under Handler.Callback, true stops the Handler's own handleMessage from running. Here true
     * is returned only when a guard fails, and false otherwise.
     */
    override fun handleMessage(msg: Message): Boolean = when (msg.what) {
        // waveform frames are ready
        101 -> {
            if (owner.waveLoaded && owner.waveForm != null) {
                @Suppress("UNCHECKED_CAST")
                val maxDuration = (msg.obj as List<AudioFrame>).size * 100
                val duration = maxDuration
                owner.maxDuration = duration
                owner.showTrimDuration(owner.activity, duration)

                owner.audioLineScrollView?.let { scrollView ->
                    val lineView = scrollView.audioLineView as DormeNexView
                    @Suppress("UNCHECKED_CAST")
                    val maxFrame = (msg.obj as List<AudioFrame>).asIterable().maxByOrNull { wavePoint ->
                        wavePoint.sampleCount
                    }
                    val wavePoint = ObjectRef<AudioFrame?>()
                    wavePoint.element = maxFrame
                    // maxFrame is null only for an empty list; then no drawing task is posted,
                    // though the delayed update still is.
                    if (maxFrame != null) {
                        val framesRef = ObjectRef<List<AudioFrame>>()
                        @Suppress("UNCHECKED_CAST")
                        framesRef.element = (msg.obj as List<AudioFrame>).toList()
                        lineView.post(WaveformUpdateTask(lineView, 0L, 0L, wavePoint, framesRef))
                    }
                }
                owner.audioLineScrollView?.postDelayed(
                    DelayedUpdateRunnable(owner, 0),
                    500
                )
                false
            } else true
        }

        // beats are ready
        102 -> {
            if (owner.waveLoaded) {
                (owner.audioLineScrollView?.setBeats(msg.obj as SparseIntArray))
                owner.audioLineScrollView?.postDelayed(
                    DelayedUpdateRunnable(owner, 1),
                    2000
                )
                false
            } else true
        }

        // rescale the frames of the waveform view
        103 -> {
            if (owner.waveLoaded) {
                msg.obj?.let { obj ->
                    val lineView = owner.audioLineScrollView?.audioLineView
                    if (lineView != null) {
                        @Suppress("UNCHECKED_CAST")
                        val frames = obj as List<AudioFrame>
                        val peakDataPoints = frames.asIterable()
                            .maxByOrNull { wavePoint -> wavePoint.sampleCount }
                        if (peakDataPoints != null) {
                            // Each frame's height is sampleCount times scaleFactor, truncated, so
                            // 40 * 2.5 gives 100. Heights are set before the frames replace
                            // beatPoints.
                            frames.map { point ->
                                point.scaledHeight = (point.sampleCount * lineView.scaleFactor).toInt()
                            }
                            with(lineView.beatPoints) {
                                clear()
                                addAll(frames)
                                // Reapplies the view's current beats after its point list is
                                // replaced.
                                lineView.setBeats(lineView.beats)
                            }
                            (lineView.requestLayout())
                            (lineView.invalidate())
                        }
                    }
                    false
                } ?: true
            } else true
        }

        // dismiss the pending dialog
        104 -> {
            if (activity != null) {
                if (!activity.isDestroyed && !activity.isFinishing && DialogHelper.pendingDialog?.isShowing == true) {
                    try {
                        DialogHelper.pendingDialog?.dismiss()
                    } catch (error: Exception) {
                        DebugLog.logInfo(error.message)
                    }
                }
                // The shared dialog reference is cleared whenever an activity is present, even if
                // nothing was dismissed.
                DialogHelper.pendingDialog = null
            }
            false
        }

        else -> false
    }

}
