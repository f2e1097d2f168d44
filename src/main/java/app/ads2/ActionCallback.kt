package app.ads2

/**
 * Callback of the app's dialogs and pickers: args[0] is usually the action id, the rest its data.
 */
fun interface ActionCallback {
    fun onAction(vararg args: Any?)
}
