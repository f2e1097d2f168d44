/*
 * Shows toasts from text or a string resource. Every showToast call goes through the text
 * overload, which posts a ToastRunnable to the main looper, so callers on any thread return at
 * once and the toast appears later. Overloads without maskMode use false, and those without a
 * duration use Toast.LENGTH_SHORT. The show overloads only forward to the matching showToast.
 * makeToast builds a toast without showing it.
 */
package app.media

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows toasts from any thread: each one is posted to the main thread (ToastRunnable).
 * maskMode is passed through to the toast; the duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1).
 */
object ToastUtils {
    /**
     * Created on first use and bound to the main looper, whatever thread makes the first call.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun makeToast(maskMode: Boolean, text: String, duration: Int): Toast? =
        Toast.makeText(AppContextHolder.getAppContext(), text, duration)

    @JvmStatic
    fun showToast(maskMode: Boolean, text: String, duration: Int) {
        mainHandler.post(ToastRunnable(maskMode, text, duration))
    }

    /**
     * The resource is resolved to text on the calling thread, before anything is posted.
     */
    @JvmStatic
    fun showToast(maskMode: Boolean, @StringRes resId: Int, duration: Int) =
        showToast(maskMode, StringResources.getString3(resId), duration)

    @JvmStatic
    fun showToast(@StringRes resId: Int, duration: Int) = showToast(false, resId, duration)

    @JvmStatic
    fun showToast(@StringRes resId: Int) = showToast(false, resId, Toast.LENGTH_SHORT)

    @JvmStatic
    fun show(maskMode: Boolean, text: String, duration: Int) = showToast(maskMode, text, duration)

    @JvmStatic
    fun show(maskMode: Boolean, @StringRes resId: Int, duration: Int) = showToast(maskMode, resId, duration)

    @JvmStatic
    fun show(@StringRes resId: Int, duration: Int) = showToast(resId, duration)

    @JvmStatic
    fun show(@StringRes resId: Int) = showToast(resId)
}
