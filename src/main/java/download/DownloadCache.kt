package download

/**
 * The ids (music id as a string) of the songs being downloaded, so that rows can show a running
 * download; a finished or failed download is removed.
 */
object DownloadCache {
    private val ids = HashSet<String>()

    @JvmStatic
    @Synchronized
    fun add(id: String) {
        ids.add(id)
    }

    @JvmStatic
    @Synchronized
    fun remove(id: String?) {
        ids.remove(id)
    }

    @JvmStatic
    @Synchronized
    fun isDownloading(id: String?): Boolean = ids.contains(id)
}
