package app.util

import android.content.ClipboardManager
import android.content.Context
import app.media.AppContextHolder

/** Reads the text of the device clipboard. */
object ClipboardUtil {
    /** The first item of the primary clip as text, or null when the clipboard is empty. */
    @JvmStatic
    fun getClipboardText(): CharSequence? {
        val manager = AppContextHolder.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = manager.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        return clip.getItemAt(0).coerceToText(AppContextHolder.getAppContext())
    }
}
