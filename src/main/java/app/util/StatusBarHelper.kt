/*
 * setDarkStatusBar tries the MIUI, then the Flyme, then the Android M route, and the when stops at
 * the first that returns true. Later routes are then not tried: a MIUI success, for instance,
 * leaves the M light flag untouched. The two vendor routes work by reflection on hidden members
 * and turn any exception, such as a missing class or field, into false. The size getters read
 * resources of the context AppContextHolder returns.
 */
package app.util

import android.app.Activity
import app.media.AppContextHolder
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Dark status bar icons on the app's light screens, by the MIUI, Flyme or Android M route.
 * statusBarType remembers the route that worked (1 MIUI, 2 Flyme, 3 Android M, 0 none).
 */
object StatusBarHelper {

    @JvmStatic
    var statusBarType = 0

    @JvmStatic
    fun setDarkStatusBar(activity: Activity) {
        val window = activity.window
        statusBarType = when {
            setMiuiDarkStatusBar(window, true) -> 1
            setMeizuDarkStatusBar(window, true) -> 2
            setLightStatusBarM(window, true) -> 3
            else -> 0
        }
    }

    @JvmStatic
    fun setMiuiDarkStatusBar(window: Window, dark: Boolean): Boolean {
        return try {
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            // The field is static, so the object passed to getInt is ignored.
            val flag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams)
            val setExtraFlags = window.javaClass.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            // setExtraFlags takes a value and a mask: (flag, flag) sets the bit, and (0, flag)
            // clears only that bit.
            setExtraFlags.invoke(window, if (dark) flag else 0, flag)
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun setMeizuDarkStatusBar(window: Window, dark: Boolean): Boolean {
        return try {
            val lp = window.attributes
            val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            val bit = darkFlag.getInt(null)
            val value = meizuFlags.getInt(lp)
            // Sets or clears only the dark-icon bit and leaves the other bits of meizuFlags as
            // they were; assigning attributes back is what applies the change.
            meizuFlags.setInt(lp, if (dark) value or bit else value and bit.inv())
            window.attributes = lp
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun setLightStatusBarM(window: Window, light: Boolean): Boolean {
        // M is API 23; older systems have no light status bar flag, so this route reports false
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val decor = window.decorView
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        return true
    }

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val resources = AppContextHolder.getAppContext().resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier gives 0 when the dimen is not found, and the height is then reported as 0.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getScreenWidth(): Int {
        return AppContextHolder.getAppContext().resources.displayMetrics.widthPixels
    }
}
