/*
 * Shows or hides the soft keyboard by switching a view's focusability, and hiding also posts a
 * DeferredAction for the view one second later.
 */
package app.media

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtils {
    /**
     * 隐藏输入法
     *
     * @param view 焦点所在的view
     */
    @JvmStatic
    fun hideKeyboard(view: View) {
        // The view is made unfocusable before hiding, and only showKeyboard turns focusability
        // back on.
        view.isFocusable = false
        view.isFocusableInTouchMode = false
        // 隐藏键盘的操作
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        view.postDelayed(DeferredAction(view), 1000L)
    }

    @JvmStatic
    fun showKeyboard(context: Activity, editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // The keyboard is requested through the window's soft input mode rather than the
        // InputMethodManager, so it applies to the whole activity window.
        context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }
}
