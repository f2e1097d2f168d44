package app.screen

import android.content.Context

/** The screen size in pixels, loaded once from the display metrics. */
object ScreenMetrics {
    @JvmField var width = 0
    @JvmField var height = 0

    @JvmStatic
    fun load(context: Context) {
        val metrics = context.resources.displayMetrics
        width = metrics.widthPixels
        height = metrics.heightPixels
    }
}
