package scan

/**
 * Told how a music scan goes: count of the totalCount rows read so far, then the number of songs
 * it added.
 */
interface ScanListener {
    fun onProgress(count: Int, totalCount: Int)

    fun onFinish(count: Int)
}
