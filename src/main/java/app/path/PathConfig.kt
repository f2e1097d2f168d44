package app.path

/** The editor's cache and temp folders; the start-up load sets both. */
object PathConfig {
    @JvmField var cacheDir = ""
    @JvmField var tempDir = ""
}
