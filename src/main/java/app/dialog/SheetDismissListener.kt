/*
 * Restarts a repeating one-second timer whenever a dialog is dismissed, unless the foreground
 * task's top activity has the class name given in the string literal. The timer lives in a shared
 * Ref holder, so the previous timer can be cancelled before the new one takes its place.
 */
package app.dialog

import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import app.media.RunnableTimerTask
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class SheetDismissListener(
        val activity: AppCompatActivity,
        val timerHolder: Ref.ObjectRef<Timer?>,
        val runnable: Runnable
) :
        DialogInterface.OnDismissListener {
    override fun onDismiss(dia: DialogInterface?) {
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val list =
                manager.getRunningTasks(1)
        var isFinsky = false
        // An empty task list leaves the flag false, so the timer is restarted.
        if (list.size > 0) {
            val compName = list[0].topActivity
            val className = compName?.className
            isFinsky = (className == "com.google.android.finsky.billing.acquire.SheetUiBuilderHostActivity")
        }
        if (!isFinsky) {
            timerHolder.element?.cancel()
            val timer = Timer()
            val timerTask: TimerTask = RunnableTimerTask(runnable)
            timer.schedule(timerTask, 1000, 1000)
            timerHolder.element = timer
        }
    }
}
