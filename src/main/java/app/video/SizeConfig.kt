package app.video

/** The editor's output size; the start-up load caps it at the screen's area. */
object SizeConfig {
    @JvmField var width = 0
    @JvmField var height = 0
}
