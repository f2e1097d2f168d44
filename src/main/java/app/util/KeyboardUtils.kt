/*
 * Shows and hides the soft keyboard. Hiding makes the view briefly unfocusable so it cannot grab
 * focus again right away. Showing forces focus on the field and sets an always-visible soft input
 * mode on the whole activity window.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtils {

    @JvmStatic
    fun hideKeyboard(view: View) {
        view.isFocusable = false
        view.isFocusableInTouchMode = false
        val imm =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        // 1秒后恢复可获取焦点
        view.postDelayed({
            view.isFocusable = true
            view.isFocusableInTouchMode = true
        }, 1000)
    }

    @JvmStatic
    fun showKeyboard(activity: Activity, editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }
}
