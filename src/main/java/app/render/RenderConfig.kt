package app.render

/** Whether the editor renders with its own renderer; the start-up load turns it off. */
object RenderConfig {
    @JvmField var enabled = false
}
