package util

import android.os.Build

/**
 * What the lock screen needs to know about the phone's ROM to colour its status bar.
 */
object RomInfo {
    /** Board names of Meizu phones, whose Flyme ROM wants a translucent status bar. */
    @JvmField
    val flymeBoards = arrayOf("m9", "M9", "mx", "MX")

    /** The ROM's display id in lower case, e.g. "flyme 6.3.0.0a"; null when the build has none. */
    @JvmField
    val romDisplay: String? = Build.DISPLAY?.lowercase()

    /** True on ROMs that ignore light status-bar icons, so a fully transparent bar would hide them. */
    @JvmStatic
    fun needsDarkStatusBar(): Boolean {
        val manufacturer = Build.MANUFACTURER ?: return false
        return manufacturer.equals("OPPO", ignoreCase = true) || manufacturer.equals("vivo", ignoreCase = true)
    }
}
